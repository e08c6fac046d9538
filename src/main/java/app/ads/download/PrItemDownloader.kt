/*
 * Downloads one post or story media file with PRDownloader, copies the finished file into the
 * device gallery, then updates the download table, the view model's live values and its download
 * queue. Both download methods build a request, attach start, pause, cancel and progress
 * listeners, and start it with a completion listener whose work runs in a GlobalScope IO
 * coroutine. A shared IntRef holds the PRDownloader id, so the listeners, the status rows and
 * viewModel.itemsById all key on the same number. Each method calls itself again when the gallery
 * copy returns no path, or when a failed download finds a network. With no network the item is
 * parked in itemsById with an internet-error status.
 */
package app.ads.download

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.ads.CommonFunctions
import app.viewmodel.MainViewModel
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrPostItemModel
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Drives downloads for one MainViewModel, using its repository, itemsById map, live values and
 * downloadQueue, and keeps no state of its own between calls.
 */
class PrItemDownloader(val viewModel: MainViewModel) {
    /**
     * Starts one post download and returns once the progress row holds the new id; the transfer
     * and all completion work happen later in PRDownloader callbacks.
     */
    suspend fun downloadPost(postItem: PrPostItemModel) {
        val name = postItem.name
        val dirPath = postItem.dirPath
        val url = postItem.url
        // Boxed so the listeners and callbacks see the id assigned after start; -1 means not yet
        // assigned and makes onError return early.
        val downloadId = Ref.IntRef()
        downloadId.element = -1
        // Shared with the progress listener and starting at -1; how it is used is up to that
        // listener.
        val lastUpdatedAt = Ref.LongRef()
        lastUpdatedAt.element = -1

        val context = postItem.activity
        val downloadPost = postItem.post
        val localPostModel = postItem.localPostModel

        val downloadRequest = PRDownloader.download(url, dirPath, name)

        // start returns the PRDownloader id only after the listeners are built, so they read it
        // through the box rather than capturing a value at construction.
        downloadId.element = downloadRequest.build().apply {
            setOnStartOrResumeListener(DownloadCancelListener(downloadId, this@PrItemDownloader))
            setOnPauseListener(DownloadPauseListener(downloadId, this@PrItemDownloader))

            setOnCancelListener(PostDownloadStartListener(downloadId, this@PrItemDownloader, postItem))

            setOnProgressListener(PostProgressListener(lastUpdatedAt, postItem, downloadId, this@PrItemDownloader))
        }.start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                // The callback is not suspending, so the suspend gallery copy, the database writes
                // and any restart run in a new IO coroutine.
                GlobalScope.launch(Dispatchers.IO) {
                    val file = File(dirPath, name)

                    // Marks the row completed, keyed by the PRDownloader id; skipped if the id was
                    // never set.
                    if (downloadId.element != -1) {
                        viewModel.repository.database.downloadDao()
                            .updateStatusByUrl("completed", downloadId.element)
                    }

                    val originalFilePath = file.absolutePath
                    var filePath = ""
                    try {
                        val filePath2 =
                            withContext(Dispatchers.IO) {
                                // The file is saved as an image when the post is not a video; the
                                // returned URI string becomes the post's file path.
                                insertInScopedStorage(name, originalFilePath, context, !downloadPost.isVideo)
                            }

                        // Null means all gallery attempts failed; the whole post is downloaded
                        // again from its URL and this callback stops without touching the queue.
                        if (filePath2 == null) {
                            Log.e(
                                "prdownloader",
                                "onDownloadComplete: return call to download"
                            )
                            downloadPost(postItem)
                            return@launch
                        }

                        filePath = filePath2
                        downloadPost.filePath = filePath


                    } catch (e: Exception) {
                        // After an exception downloadPost.filePath keeps its earlier value, so the
                        // check below counts the post as missing unless it was set before.
                        e.printStackTrace()
                    }
                    Log.d(
                        "media",
                        "post.filePath-> ${downloadPost.filePath}"
                    )

                    // A multi-item post is done only when every entry in postsList has a file
                    // path; an empty list counts as done at once.
                    var isDownloadCompleted = true
                    localPostModel.postsList.forEach {
                        if (it.filePath == null) {
                            isDownloadCompleted = false
                        }
                    }
                    if (isDownloadCompleted) {
                        localPostModel.isDownloaded = true
                        // Observed values are set on the main thread while the database work
                        // continues on this coroutine.
                        viewModel.viewModelScope.launch(Dispatchers.Main){
                            viewModel.currentItem.value = localPostModel
                        }
                        withContext(Dispatchers.IO){
                            viewModel.repository.addPostInDatabase(localPostModel)
                        }
                        withContext(Dispatchers.IO) {
                            // Removes the pending download row for the whole post, keyed by
                            // postId.
                            viewModel.repository.database.downloadDao()
                                .deleteSuperStoryByUrl(localPostModel.postId)
                        }
                        // Drops any entry parked here by an earlier no-network error for this id.
                        if(viewModel.itemsById.containsKey(downloadId.element))
                            viewModel.itemsById.remove(downloadId.element)
                        if(context != null)
                            (context as MainActivity).showDownloadedDot()

                        viewModel.downloadQueue.removeItem(postItem)
                        viewModel.downloadQueue.processNext()
                    }
                    else {
                        // The queue advances in both branches, so an unfinished multi-item post
                        // does not hold up the next queued item.
                        viewModel.downloadQueue.removeItem(postItem)
                        viewModel.downloadQueue.processNext()

                    }
                }
            }


            override fun onError(error: Error?) {
                // Only the connection exception's message is logged; other error details are not
                // read.
                val errorMsg = error?.connectionException?.message
                Log.e("prDownload", "onError: $errorMsg")

                GlobalScope.launch(Dispatchers.IO) {
                    // An id of -1 means start never gave an id, so there is no row or map key to
                    // update.
                    if (downloadId.element == -1) return@launch

                    var isInternetConnected = false

                    // With no context the check is skipped and the flag stays false, so the error
                    // is handled as a lost connection.
                    if (context != null) {
                        val cm: ConnectivityManager =
                            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        // From API 23 on, the active network's transports decide: cellular, Wi-Fi
                        // or ethernet each count as connected, whether or not the network is
                        // validated.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val activeNetwork = cm.activeNetwork
                            val caps = cm.getNetworkCapabilities(activeNetwork)
                            // Null capabilities, as with no active network, leave the flag false.
                            if (caps != null) {
                                when {
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                                        isInternetConnected = true
                                    }
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                                        isInternetConnected = true
                                    }
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                                        isInternetConnected = true
                                    }
                                    else -> {
                                        isInternetConnected = false

                                    }
                                }
                            }
                        } else {
                            // Older releases use NetworkInfo; a null active network leaves the
                            // flag false.
                            cm.activeNetworkInfo?.isConnected?.let {
                                isInternetConnected = it
                            }
                        }
                    }
                    if (isInternetConnected) {
                        // With a network the failure is taken as passing; a new request is built,
                        // which gets a new id.
                        downloadPost(postItem)
                    }
                    else {
                        viewModel.repository.database.downloadDao()
                            .updateStatusByUrl("status internet error", downloadId.element)
                        // Parks the item under its failed id so it can be found and restarted
                        // later; the queue does not advance here.
                        viewModel.itemsById[downloadId.element] = postItem

                    }
                }
            }
        })
        // Runs right after start, before any completion: the progress row found by the model's
        // downloadId gets the new PRDownloader id and the resumed state, and errors are only
        // printed.
        withContext(Dispatchers.IO) {
            try {
                viewModel.repository.database.downloadDao().updateProgressByIndex(
                    postItem.updateProgressModel.downloadId,
                    downloadId.element,
                    "resumed"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Same flow as downloadPost for one story item, with its own listener classes and different
     * completion steps.
     */
    suspend fun downloadStory(storyItem: PrStoryItemModel) {
        val name = storyItem.name
        val dirPath = storyItem.dirPath
        val url = storyItem.url
        val downloadId = Ref.IntRef()
        downloadId.element = -1
        val lastUpdatedAt = Ref.LongRef()
        lastUpdatedAt.element = -1

        val context = storyItem.context
        val story = storyItem.story
        val localStoryModel = storyItem.localStoryModel


        val downloadRequest = PRDownloader.download(url, dirPath, name)

        downloadId.element = downloadRequest.build().apply {
            setOnStartOrResumeListener(DownloadStartListener(downloadId, this@PrItemDownloader))
            setOnPauseListener(DownloadResumeListener(downloadId, this@PrItemDownloader))

            setOnCancelListener(StoryDownloadStartListener(downloadId, this@PrItemDownloader, storyItem))

            setOnProgressListener(StoryProgressListener(downloadId, lastUpdatedAt, storyItem, this@PrItemDownloader))
        }.start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                val file = File(dirPath, name)

                GlobalScope.launch(Dispatchers.IO) {
                    val originalFilePath = file.absolutePath
                    try {
                        val filePath =
                            withContext(Dispatchers.IO) {
                                insertInScopedStorage(name, originalFilePath, context, !story.isVideo)
                            }

                        // Null means the gallery copy failed after all attempts, so the story is
                        // downloaded again and this callback stops.
                        if (filePath == null) {
                            Log.e(
                                "prdownloader",
                                "onDownloadComplete: return call to download"
                            )
                            downloadStory(storyItem)
                            return@launch
                        }

                        story.filePath = filePath
                        // Unlike posts, the story is flagged as downloaded here, right after it
                        // gets a path.
                        story.isDownloaded = true


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Log.d(
                        "media",
                        "story.filePath-> ${story.filePath}"
                    )

                    // The story set is done only when every entry in superStoryItemList has a
                    // path.
                    var isDownloadCompleted = true
                    localStoryModel.superStoryItemList.forEach {
                        if (it.filePath == null) {
                            isDownloadCompleted = false
                        }
                    }
                    if (isDownloadCompleted) {
                        // Publishes the story list and the current item on the main thread.
                        viewModel.viewModelScope.launch(Dispatchers.Main){
                            viewModel.storyItems.value = localStoryModel.superStoryItemList
                            viewModel.currentItem.value = localStoryModel
                        }

                        // Saved in the view model scope with its own catch, so a save failure
                        // cannot stop the cleanup below, which also does not wait for it.
                        viewModel.viewModelScope.launch(Dispatchers.IO){
                            try {
                                withContext(Dispatchers.IO) {
                                    viewModel.repository.addStoriesInDatabase(
                                        localStoryModel, storyItem.itemType
                                    )
                                }
                            }
                            catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                    }

                    // Unlike downloadPost, cleanup runs and the queue advances after every
                    // completed story, whether or not the whole set is done; the row is keyed by
                    // story.id.
                    withContext(Dispatchers.IO) {
                        viewModel.repository.database.downloadDao()
                            .deleteSuperStoryByUrl(story.id)
                    }
                    if(viewModel.itemsById.containsKey(downloadId.element))
                        viewModel.itemsById.remove(downloadId.element)
                    viewModel.downloadQueue.removeItem(storyItem)
                    viewModel.downloadQueue.processNext()
                    // The dot is shown after every finished story, not only when the set is
                    // complete.
                    if(context != null)
                        (context as MainActivity).showDownloadedDot()
                }
            }

            override fun onError(error: Error?) {
                GlobalScope.launch(Dispatchers.IO) {
                    // Same rule as for posts: with no id there is nothing to mark or park.
                    if (downloadId.element == -1) return@launch

                    var isInternetConnected = false

                    if (context != null) {
                        val cm: ConnectivityManager =
                            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val activeNetwork = cm.activeNetwork
                            val caps = cm.getNetworkCapabilities(activeNetwork)
                            if (caps != null) {
                                when {
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                                        isInternetConnected = true
                                    }
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                                        isInternetConnected = true
                                    }
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                                        isInternetConnected = true
                                    }
                                    else -> {
                                        isInternetConnected = false

                                    }
                                }
                            }
                        } else {
                            cm.activeNetworkInfo?.isConnected?.let {
                                isInternetConnected = it
                            }
                        }
                    }
                    // A reachable network starts a fresh story request; otherwise the item waits
                    // in itemsById.
                    if (isInternetConnected) {
                        downloadStory(storyItem)
                    }
                    else {
                        viewModel.repository.database.downloadDao()
                            .updateStatusByUrl("status internet error", downloadId.element)
                        viewModel.itemsById[downloadId.element] = storyItem


                    }
                }
            }
        })

        // There is no try here, so a database exception propagates to the caller of downloadStory.
        withContext(Dispatchers.IO) {
            viewModel.repository.database.downloadDao().updateProgressByIndex(
                storyItem.updateProgressModel.downloadId,
                downloadId.element,
                "resumed"
            )
        }


        // Also marks the status row, keyed by the new id, as resumed.
        withContext(Dispatchers.IO){
            viewModel.repository.database.downloadDao().updateStatusByUrl("resumed", downloadId.element)
        }
    }

    // On failure, waits and retries up to five times under a timestamp-prefixed file name
    suspend fun insertInScopedStorage(
        fileName: String,
        filePath: String,
        context: Activity,
        isImage: Boolean,
        count: Int = 0
    ): String? {

        try {
            // A null URI and a thrown exception are both treated as failure and go down the same
            // retry path.
            val uri =
                CommonFunctions.getInstance().saveToGallery(fileName, filePath, context, isImage)
            Log.d(
                "media",
                "insertInScopedStorage: Uri-> ${uri?.toString()}"
            )
            if (uri != null) {
                return uri.toString()
            } else {
                delay(500)
                Log.w("prdownloader", "insertInScopedStorage: recalled $fileName")
                // count runs from 0 to 5, giving at most six attempts; a first failure at count 0
                // retries as count 1.
                if (count < 5) {
                    // Each retry prefixes the name it was given, so prefixes pile up: the second
                    // retry's name starts with two millisecond timestamps.
                    val newFileName = "${System.currentTimeMillis()}$fileName"
                    return insertInScopedStorage(newFileName, filePath, context, isImage, count + 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            delay(500)
            Log.w("prdownloader", "insertInScopedStorage: recalled $fileName")
            if (count < 5) {
                val newFileName = "${System.currentTimeMillis()}$fileName"
                return insertInScopedStorage(newFileName, filePath, context, isImage, count + 1)
            }
        }
        // Reached only after the attempt at count 5 fails; both callers react to null by
        // restarting the whole download.
        return null
    }
}
