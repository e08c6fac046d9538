/*
 * The wrapper between PostModel and the post's ShortcodeMedia in the JSON.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Graphql(
    val shortcode_media: ShortcodeMedia
) : Serializable
