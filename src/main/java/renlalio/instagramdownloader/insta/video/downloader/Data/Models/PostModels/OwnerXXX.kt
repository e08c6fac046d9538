/*
 * A post's owner from shortcode_media.owner, mapped by Gson from snake_case keys matching the
 * fields.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OwnerXXX(
    val full_name: String,
    val id: String,
    val is_private: Boolean,
    val profile_pic_url: String,
    val username: String
) : Serializable
