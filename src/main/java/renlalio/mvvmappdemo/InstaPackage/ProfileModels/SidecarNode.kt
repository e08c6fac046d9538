/*
 * One child item of a multi-item post, with its image URL and a video URL that may be null.
 */
package renlalio.mvvmappdemo.InstaPackage.ProfileModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SidecarNode(
    val display_url: String,
    val id: String,
    val is_video: Boolean,
    val video_url: String?
) : Serializable
