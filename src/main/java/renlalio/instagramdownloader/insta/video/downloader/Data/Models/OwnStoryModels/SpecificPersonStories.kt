package renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Gson target of feed/reels_media/?reel_ids=<tray id>, read as reels_media.first().items.
 */
@Keep
data class SpecificPersonStories(
    val reels_media: List<ReelsMedia>
) : Serializable
