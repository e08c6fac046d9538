/*
 * Gson holder for the story items of one entry in reels_media.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Reel(
    val items: List<Item>
) : Serializable
