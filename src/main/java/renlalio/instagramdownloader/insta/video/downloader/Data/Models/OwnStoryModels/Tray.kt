package renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels

import androidx.annotation.Keep

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.User

import java.io.Serializable

/**
 * One reel of the tray. items is often missing from the tray response; OwnStoriesFragment then
 * fetches the reel by id and caches the result here.
 */
@Keep
data class Tray(
    val id: Long,
    var items: List<Item>?,
    val reel_type: String,
    val user: User?
) : Serializable
