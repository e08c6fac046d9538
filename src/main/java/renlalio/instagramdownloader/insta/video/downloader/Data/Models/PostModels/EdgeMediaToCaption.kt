package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Also used by the profile timeline nodes (renlalio.mvvmappdemo.InstaPackage.ProfileModels.Node).
 */
@Keep
data class EdgeMediaToCaption(
    val edges: List<CaptionEdge>
) : Serializable
