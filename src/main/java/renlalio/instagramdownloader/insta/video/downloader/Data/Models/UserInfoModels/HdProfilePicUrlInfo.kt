/*
 * Holds one picture URL with its pixel height and width, as a Serializable value.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.UserInfoModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HdProfilePicUrlInfo(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
