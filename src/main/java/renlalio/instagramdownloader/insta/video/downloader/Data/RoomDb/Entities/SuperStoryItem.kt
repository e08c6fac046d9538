/*
 * Holds one story media entry, built by one of two companion factories that read an Item, and in
 * the second case also an EdgeX. Both factories set isDownloaded to false and filePath to null, so
 * a new entry always starts as not downloaded.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities

import androidx.annotation.Keep
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX
import java.io.Serializable

@Keep
data class SuperStoryItem(
    var originalLink: String,
    var ownerId:String,
    var storyId:String?,
    var storyThumbnailUrl:String?,
    var storyTitle:String?,
    var isVideo:Boolean,
    var videoUrl:String?,
    var organic_tracking_token:String,
    var original_height:Long,
    var original_width:Long,
    var photo_of_you:Boolean,
    var has_audio:Boolean,
    var id : String,
    var imageUrl: String,
    val client_cache_key: String,
    val code: String,
    val taken_at: Long,
    var isDownloaded: Boolean,
    var filePath: String? = null
) : Serializable{
    companion object {
        /**
         * Uses the user pk as ownerId, the item pk as storyId and the username as storyTitle. The
         * first image candidate fills both the thumbnail and imageUrl, so an empty candidates list
         * throws NoSuchElementException.
         */
        fun createFromItem(
            originalLink: String,
            item:Item
            ): SuperStoryItem{
            return SuperStoryItem(
                originalLink,
                item.user.pk.toString(),
                item.pk.toString(),
                item.image_versions2.candidates.first().url,
                item.user.username,
                item.media_type == 2L,
                item.video_versions?.first()?.url,
                item.organic_tracking_token,
                item.original_height,
                item.original_width,
                item.photo_of_you,
                item.has_audio,
                item.id,
                item.image_versions2.candidates.first().url,
                item.client_cache_key,
                item.code,
                item.taken_at,
                false,
                null
            )
        }
        /**
         * Owner id, story id, cropped cover thumbnail and title come from the edge node; every
         * other field comes from the item.
         */
        fun createFromEdge(originalLink: String,item: Item,edgex:EdgeX):SuperStoryItem{
            return SuperStoryItem(
                originalLink,
                edgex.node.owner.id,
                edgex.node.id,
                edgex.node.cover_media_cropped_thumbnail.url,
                edgex.node.title,
                item.media_type == 2L,
                item.video_versions?.first()?.url,
                item.organic_tracking_token,
                item.original_height,
                item.original_width,
                item.photo_of_you,
                item.has_audio,
                item.id,
                item.image_versions2.candidates.first().url,
                item.client_cache_key,
                item.code,
                item.taken_at,
                false,
                null
            )
        }
    }
}
