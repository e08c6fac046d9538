/*
 * Fills in display fields for downloaded items that have no title. It loads those items through
 * the DAO, fetches each item's local model from the repository, and writes the title, subtitle,
 * file path, thumbnail, video flag and collage flag back with insertUpdateProgress. Items are
 * handled one at a time, and every database call runs on Dispatchers.IO.
 */
package app.ui.listener

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel
import renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * A coroutine body: SplashActivity launches it (with the continuation argument null, as for its
 * other coroutine classes), and it runs run().
 */
class MigrationsCoroutine(private val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation is ignored, so this constructor behaves the same as the primary one.
     */
    constructor(activity: SplashActivity, continuation: Continuation<*>?) : this(activity)

    /**
     * The scope argument is unused, and the work is delegated to run().
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val itemList: List<MainDownloadedItemDbModel> = withContext(Dispatchers.IO) {
            activity.getViewModel().repository.database.downloadDao().getItemsWithoutTitle()
        }
        for (item in itemList) {
            // first() takes the single model for this id; an empty result throws
            // NoSuchElementException and ends the loop. A model that is neither a story nor a post
            // gets no update.
            when (val downloadedItem = withContext(Dispatchers.IO) {
                activity.getViewModel().repository.getSelectedDownloadedItems(listOf(item.id)).first()
            }) {
                is LocalStoryModel -> {
                    // For a story, the title, file path, thumbnail and video flag come from the
                    // first story entry, the subtitle is empty and collage is false.
                    withContext(Dispatchers.IO) {
                        activity.getViewModel().repository.database.downloadDao()
                            .insertUpdateProgress(
                                superStoryTitle = downloadedItem.superStoryItemList.first().storyTitle.toString(),
                                superSubTitle = "",
                                filePath = downloadedItem.superStoryItemList.first().filePath.toString(),
                                thumbPath = downloadedItem.superStoryItemList.first().storyThumbnailUrl.toString(),
                                isVideo = downloadedItem.superStoryItemList.first().isVideo,
                                isCollge = false,
                                itemId = item.id
                            )
                    }
                }
                is LocalPostModel -> {
                    // For a post, the owner's username is the title, the caption is the subtitle
                    // and the owner's profile picture is the thumbnail.
                    withContext(Dispatchers.IO) {
                        activity.getViewModel().repository.database.downloadDao()
                            .insertUpdateProgress(
                                superStoryTitle = downloadedItem.owner.username,
                                superSubTitle = downloadedItem.caption,
                                filePath = downloadedItem.postsList.first().filePath.toString(),
                                thumbPath = downloadedItem.owner.profile_pic_url.toString(),
                                isVideo = if (downloadedItem.postsList.size > 1) {
                                    false
                                } else {
                                    downloadedItem.postsList.first().isVideo
                                },
                                isCollge = downloadedItem.postsList.size > 1,
                                itemId = item.id
                            )
                    }
                }
            }
        }
    }
}
