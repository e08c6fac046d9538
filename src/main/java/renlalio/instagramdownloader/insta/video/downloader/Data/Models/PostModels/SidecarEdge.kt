/*
 * Wraps one child of a multi-item post in its edge.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SidecarEdge(
    val node: SidecarNode
) : Serializable
