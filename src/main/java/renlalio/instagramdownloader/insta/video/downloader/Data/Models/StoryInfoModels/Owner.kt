package renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Constructor order (__typename, id, profile_pic_url, username), as StoryResponseCoroutine passes
 * it. It holds no full name, so FrequentUser.fromStoryEdge stores the username as the user's full_name.
 */
@Keep
data class Owner(
    val __typename: String,
    val id: String,
    val profile_pic_url: String,
    val username: String
) : Serializable
