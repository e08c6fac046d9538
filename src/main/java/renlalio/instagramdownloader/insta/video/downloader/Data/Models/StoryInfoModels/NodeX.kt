package renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Constructor order is the JSON keys in alphabetical order, as StoryResponseCoroutine passes
 * them: (__typename, cover_media, cover_media_cropped_thumbnail, id, owner, title). That caller
 * puts a tray's reel_type in __typename.
 */
@Keep
data class NodeX(
    val __typename: String,
    val cover_media: CoverMedia,
    val cover_media_cropped_thumbnail: CoverMediaCroppedThumbnail,
    val id: String,
    val owner: Owner,
    val title: String
) : Serializable
