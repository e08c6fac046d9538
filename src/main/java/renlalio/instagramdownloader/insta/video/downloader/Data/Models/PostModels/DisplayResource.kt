/*
 * One image rendition's URL, listed in display_resources of posts and sidecar children.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DisplayResource(
    val src: String
) : Serializable
