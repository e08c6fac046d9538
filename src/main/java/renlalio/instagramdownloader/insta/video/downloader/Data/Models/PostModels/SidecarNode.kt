/*
 * One item of a multi-item post. video_url is nullable, as in ShortcodeMedia, where it appears
 * only for videos.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SidecarNode(
    val display_resources: List<DisplayResource>,
    val display_url: String,
    val id: String,
    val is_video: Boolean,
    val video_url: String?
) : Serializable
