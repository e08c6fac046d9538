/*
 * Turns a parsed post or story into one download per media item, each with a file name, a folder
 * named after the app, a media url and a progress row in the database. Both add methods first
 * check for saved records: a saved post is skipped as a whole, while a saved story item is skipped
 * on its own. In both cases a notifier updates the view model on the main thread. A progress row
 * found by file name is reused; otherwise a new row is inserted with a unique id from
 * newProgressId. Single downloads start at once through startDownload, while batch items go into
 * queue and each one posts a delayed refresh. Before a download starts, an item still listed in
 * scheduled whose progress row has vanished gives up its place.
 */
package app.ads.download

import android.app.Activity
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.viewmodel.MainViewModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.DownloadableLink
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrPostItemModel
import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrSuperItemModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance owns queue and scheduled. Its viewModel supplies the repository, the progress DAO
 * and the values the duplicate notifiers set.
 */
class PrDelayedDownloader(val viewModel: MainViewModel, @JvmField val concurrency:Int) {
    companion object {
        /**
         * This value sits in the companion, so every instance in the process shares it, and only
         * the synchronized newProgressId reads or writes it.
         */
        private var lastProgressId = 0L

        /**
         * The first downloadId of a new progress row (its primary key): the time in milliseconds,
         * moved past the last one handed out, so items queued within the same milliseconds, by
         * this or another screen's downloader, still get ids of their own.
         */
        @Synchronized
        fun newProgressId(): Int {
            // Example: if lastProgressId is 5000 and the clock reads 5000 again, the result is
            // 5001. A clock reading of 7000 gives 7000, and a second call within that millisecond
            // gives 7001, so lastProgressId only grows.
            lastProgressId = maxOf(lastProgressId + 1, System.currentTimeMillis())
            return lastProgressId.toInt()
        }
    }

    /**
     * Batch items wait here in the order they were added, and every addition is followed by a
     * scheduleRefresh call.
     */
    @JvmField
    val queue: ArrayList<PrSuperItemModel> = ArrayList()
    /**
     * Holds items that occupy a download slot. isCancelledWhileWaiting and removeScheduled find
     * and remove items here with contains and remove, so matching is by equals.
     */
    @JvmField
    val scheduled: ArrayList<PrSuperItemModel> = ArrayList()

    /**
     * Suspends on the saved check and the progress lookup. The helper at the end maps prefix to
     * the item's batchId and refTag to its delay.
     */
    suspend fun addPostDownload(link: DownloadableLink?,postItem: LocalPostModel, activity: Activity, isSingle: Boolean, prefix: String, refTag: Long, type:String) {
        val items = viewModel.repository.isPostSaved(postItem.postId)
        // A post already saved under its postId is skipped as a whole, so no folders, rows or
        // downloads are made for any of its items.
        if(items){
            val itemHelper = viewModel.repository.getPostByPostId(postItem.postId)
            // The notifier sets view-model state and may show a Toast, so it is launched on Main,
            // and this method returns without waiting for it.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                DuplicatePostNotifier(this@PrDelayedDownloader,itemHelper,isSingle, activity).run()
            }
            return
        }
        var i = 0
        // Each content item of the post becomes its own file, progress row and download.
        for (item in postItem.postsList) {
            i++
            var title = ""
            var filePath = ""
            var url = ""
            if (item.isVideo) {
                // The file name is the item id plus an extension, so id 42 gives 42.mp4. The
                // progress lookup below uses this same name as its key.
                title = item.id + ".mp4"
                val fileRoot: File?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fileRoot = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                } else {
                    @Suppress("DEPRECATION")
                    fileRoot = Environment.getExternalStorageDirectory()
                }
                val newFile: File = File(fileRoot, activity.getString(R.string.app_name))
                // The folder is created in advance so the download has somewhere to write; mkdirs
                // also creates any missing parents.
                if (!newFile.exists()) {
                    newFile.mkdirs()
                }
                // Only the folder path is kept here; the file name travels separately as title.
                filePath = newFile.absolutePath
                url = item.videoUrl.toString()
            } else {
                title = item.id + ".jpg"
                val fileRoot: File?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Images go to the Pictures directory instead, with the same app_name
                    // subfolder and the same fallback before Q.
                    fileRoot = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                } else {
                    @Suppress("DEPRECATION")
                    fileRoot = Environment.getExternalStorageDirectory()
                }

                val newFile: File = File(fileRoot, activity.getString(R.string.app_name))
                if (!newFile.exists()) {
                    newFile.mkdirs()
                }
                filePath = newFile.absolutePath
                url = item.imageUrl.toString()
            }

            // The DAO query runs on the IO dispatcher. Rows are matched by file name, so queuing
            // the same file again finds its earlier row and keeps that row's downloadId.
            val filanameahealthcare = withContext(Dispatchers.IO) {
                viewModel.repository.database.progressDao().getProgressByUsername(title)
            }

            // Reuse an existing progress entry for this file, otherwise store a new one
            val filaname: UpdateProgressModel
            if (filanameahealthcare.isNotEmpty()) {
                filaname = filanameahealthcare.first()
            } else {
                // downloadId is the time in milliseconds, made unique by newProgressId. toInt
                // keeps the low 32 bits, so the id can be negative.
                // Every item's thumb is the post's first displayUrl.
                filaname = UpdateProgressModel(
                    totalBytes = 0,
                    currentBytes = 0,
                    downloadId = newProgressId(),
                    name = title,
                    status = "status pending",
                    isFromUrl = isSingle,
                    displayUrl = postItem.postsList.first().displayUrl,
                    title = postItem.owner.username,
                    batchId = prefix,
                    shortCode = postItem.shortCode,
                    itemType = type,
                    itemGroupId = postItem.postId,
                    downloadLink = link?.downloadLink
                )
                // A failed insert is only printed, and the item still goes ahead with the row held
                // in memory.
                try {
                    viewModel.repository.database.progressDao().insertProgress(filaname)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The arguments use addPostDownload's names, and the private helper at the end of the
            // file maps them onto the model's own fields.
            val itemModel = PrPostItemModel(
                ctx = activity,
                isSingle = isSingle,
                prefix = prefix,
                refTag = refTag,
                type = type,
                title = title,
                filePath = filePath,
                description = url,
                postItem = item,
                postModel = postItem,
                progressModel = filaname,
                downloadableLink = link
            )

            // Launched on IO and not awaited, so the download below may start before this
            // coroutine finishes.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                FillTotalSizeFirstCoroutine(itemModel,this@PrDelayedDownloader)
            }
            // A single download bypasses the queue. Each batch item is queued and posts its own
            // refresh, so a post with n items posts n delayed runnables.
            if (isSingle) {
                startDownload(itemModel)
            }else{
                queue.add(itemModel)
                scheduleRefresh()
            }
        }
    }

    /**
     * Unlike addPostDownload, the saved check runs per story item, so saved items are skipped
     * while the other items of the same story are still queued.
     */
    suspend fun addStoryDownload(link: DownloadableLink?,storyItem: LocalStoryModel, activity: Activity, isSingle: Boolean, prefix: String, refTag: Long, type:String) {
        var i = 0
        for (story in storyItem.superStoryItemList) {
            i++
            if (viewModel.repository.isItemSaved(story.id)) {
                // The saved record is looked up by the item's code, and its filePath and a
                // downloaded flag are written onto the in-memory story item.
                val itemHelper = viewModel.repository.getStoryByShortCode(story.code.toString())
                story.filePath = itemHelper.filePath
                story.isDownloaded = true
                // A notifier is launched for each saved item, so a single download with two saved
                // items shows two toasts.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    DuplicateStoryNotifier(this@PrDelayedDownloader,storyItem,isSingle, activity).run()
                }
                continue
            }
            // i counts every item, skipped ones included, so the suffix is the item's zero-based
            // position. In a three-item story the first item gives " (0)", as in abc (0).jpg,
            // while a one-item story gets no suffix.
            val postfix = if (storyItem.superStoryItemList.size > 1) {" (${i - 1})"} else {""}
            val title: String
            val filePath: String
            val url:String
            if (story.isVideo) {
                title = story.id + postfix + ".mp4"
                val fileRoot: File?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fileRoot = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                } else {
                    @Suppress("DEPRECATION")
                    fileRoot = Environment.getExternalStorageDirectory()
                }

                val newFile = File(fileRoot, activity.getString(R.string.app_name))
                if (!newFile.exists()) {
                    newFile.mkdirs()
                }
                filePath = newFile.absolutePath
                url = story.videoUrl.toString()
            } else {
                title = story.id + postfix + ".jpg"
                val fileRoot: File?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fileRoot = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                } else {
                    @Suppress("DEPRECATION")
                    fileRoot = Environment.getExternalStorageDirectory()
                }
                val newFile: File = File(fileRoot, activity.getString(R.string.app_name))
                if (!newFile.exists()) {
                    newFile.mkdirs()
                }
                filePath = newFile.absolutePath
                url = story.imageUrl
            }

            val existingProgress = withContext(Dispatchers.IO) {
                viewModel.repository.database.progressDao().getProgressByUsername(title)
            }

            // Reuse an existing progress entry for this file, otherwise store a new one
            val filanameahealthcare: UpdateProgressModel
            if (existingProgress.isNotEmpty()) {
                filanameahealthcare = existingProgress.first()
            } else {
                // displayUrl is this story item's own image url, whereas every post item uses the
                // first item's. The row title is storyTitle when the type is own story, and
                // otherwise the first owner's username.
                filanameahealthcare = UpdateProgressModel(
                    totalBytes = 0,
                    currentBytes = 0,
                    downloadId = newProgressId(),
                    name = title,
                    status = "status pending",
                    isFromUrl = isSingle,
                    displayUrl = story.imageUrl,
                    title = if (type=="own story") {story.storyTitle.toString()} else {storyItem.owners.first().username},
                    shortCode = story.code,
                    itemType = type,
                    itemGroupId = story.id,
                    batchId = prefix,
                    downloadLink = link?.downloadLink
                )
                // A failing insert throws out of addStoryDownload, so the later items in the list
                // are not processed.
                viewModel.repository.database.progressDao().insertProgress(filanameahealthcare)
            }

            // The arguments are passed by position, so their order must follow PrStoryItemModel's
            // parameters.
            val itemModel =
                PrStoryItemModel(
                    storyItem,
                    activity,
                    isSingle,
                    prefix,
                    refTag,
                    type,
                    title,
                    filePath,
                    url,
                    story,
                    filanameahealthcare,
                    link,
                )

            // As for posts, this runs alongside the download on IO and is not awaited.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                FillTotalSizeSecondCoroutine(itemModel,this@PrDelayedDownloader)
            }
            if (isSingle) {
                startDownload(itemModel)
            }else{
                queue.add(itemModel)
                scheduleRefresh()
            }
        }
    }

    /**
     * Each download gets a fresh PrItemDownloader and runs in GlobalScope on IO, so cancelling
     * viewModelScope does not stop it. An item of any other subtype is ignored.
     */
    fun startDownload(item: PrSuperItemModel) {
        if (item is PrPostItemModel) {
            GlobalScope.launch(Dispatchers.IO) {
                // For posts, name holds the file name passed as title, which is the key the
                // progress rows are stored under.
                if (isCancelledWhileWaiting(item, item.name)) return@launch
                PrItemDownloader(viewModel).downloadPost(item)
            }
        } else if (item is PrStoryItemModel) {
            GlobalScope.launch(Dispatchers.IO) {
                if (isCancelledWhileWaiting(item, item.name)) return@launch
                PrItemDownloader(viewModel).downloadStory(item)
            }
        }
    }

    /**
     * True for a queued item whose progress row is gone: it was cancelled on the Downloads tab
     * while it waited (that tab may hold another MainViewModel, so it cannot reach this queue). It
     * gives up its slot instead of starting.
     */
    private fun isCancelledWhileWaiting(item: PrSuperItemModel, name: String): Boolean {
        // An item that is not in scheduled, or whose row still exists, goes ahead. The DAO query
        // runs synchronously on the calling thread, which here is startDownload's IO coroutine.
        if (!scheduled.contains(item) || viewModel.repository.database.progressDao().getProgressByUsername(name).isNotEmpty()) return false
        // Freeing the slot and posting a refresh lets the next queued item take its place one
        // second later.
        removeScheduled(item)
        scheduleRefresh()
        return true
    }

    fun removeScheduled(item: PrSuperItemModel) {
        // An item that is not in the list is left alone, and remove drops only the first entry
        // equal to it.
        if (scheduled.contains(item)) {
            scheduled.remove(item)
        }
    }

    fun scheduleRefresh() {
        // Each call posts its own runnable on the main looper to run one second later. Calls are
        // not merged, so three calls run DownloadQueueRunnable three times.
        Handler(Looper.getMainLooper()).postDelayed(
            DownloadQueueRunnable(this),
            1000L
        )
    }

    /**
     * PrItemDownloader's name for removeScheduled, called when an item has finished.
     */
    fun removeItem(item: PrSuperItemModel) = removeScheduled(item)

    /**
     * PrItemDownloader's name for scheduleRefresh: the freed slot is filled one second later.
     */
    fun processNext() = scheduleRefresh()
}

/**
 * Builds a PrPostItemModel from the names addPostDownload gives its values: the file name as title,
 * its folder as filePath, the media url as description, the batch id as prefix and the progress
 * delay as refTag.
 */
private fun PrPostItemModel(
    ctx: Activity,
    isSingle: Boolean,
    prefix: String,
    refTag: Long,
    type: String,
    title: String,
    filePath: String,
    description: String,
    postItem: PostContentModel,
    postModel: LocalPostModel,
    progressModel: UpdateProgressModel,
    downloadableLink: DownloadableLink?
): PrPostItemModel = PrPostItemModel(
    activity = ctx,
    isFromUrl = isSingle,
    batchId = prefix,
    delay = refTag,
    itemType = type,
    name = title,
    dirPath = filePath,
    url = description,
    post = postItem,
    localPostModel = postModel,
    updateProgressModel = progressModel,
    linkModel = downloadableLink
)

