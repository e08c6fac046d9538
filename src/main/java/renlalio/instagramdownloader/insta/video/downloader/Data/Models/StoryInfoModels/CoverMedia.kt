/*
 * Cover image of a highlight node, read from its thumbnail_src key.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CoverMedia(
    val thumbnail_src: String
) : Serializable
