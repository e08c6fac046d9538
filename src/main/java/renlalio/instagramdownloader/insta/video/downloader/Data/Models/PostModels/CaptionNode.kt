/*
 * Holds one caption's text, which UserPageCallback copies into LocalPostModel.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CaptionNode(
    val text: String
) : Serializable
