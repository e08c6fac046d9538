package renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One story item of the v1 API (feed/reels_media, media/<id>/info). A media_type of 2 is a video;
 * video_versions is null for photos.
 */
@Keep
data class Item(
    val client_cache_key: String,
    val code: String,
    val has_audio: Boolean,
    val id: String,
    val image_versions2: ImageVersions2,
    val media_type: Long,
    val organic_tracking_token: String,
    val original_height: Long,
    val original_width: Long,
    val photo_of_you: Boolean,
    val pk: Long,
    val taken_at: Long,
    val user: User,
    val video_versions: List<VideoVersion>?
) : Serializable {
    /**
     * Not part of the JSON: set by the app once it knows whether the item is already saved. Gson
     * leaves it false.
     */
    var downloaded: Boolean = false

    /** Read-only alias of downloaded: the adapters read the flag under this name. */
    val isDownloaded: Boolean
        get() = downloaded

    /**
     * Holds Item.updateDownloadStatus and Item.makeObjectsProcess, which LoadSelectedGroupStories.kt
     * defines as extensions, since they need the view model.
     */
    companion object
}
