package renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Gson target of i.instagram.com/api/v1/feed/reels_media/?reel_ids=highlight%3A<id>.
 */
@Keep
data class StoryGroupModel(
    val reels_media: List<Reel>
) : Serializable
