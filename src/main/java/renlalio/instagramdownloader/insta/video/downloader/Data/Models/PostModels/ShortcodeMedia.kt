package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * edge_sidecar_to_children is present only for multi-item posts; video_url only for videos.
 */
@Keep
data class ShortcodeMedia(
    val display_resources: List<DisplayResource>,
    val display_url: String,
    val edge_media_to_caption: EdgeMediaToCaption,
    val edge_sidecar_to_children: EdgeSidecarToChildren?,
    val id: String,
    val is_video: Boolean,
    val owner: OwnerXXX,
    val shortcode: String,
    val video_url: String?
) : Serializable
