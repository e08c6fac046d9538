package renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Owner of a story item, and the user of a reels-tray entry (OwnStoryModels.Tray).
 */
@Keep
data class User(
    val full_name: String?,
    val is_private: Boolean?,
    val pk: Long,
    val profile_pic_url: String?,
    val username: String?
) : Serializable
