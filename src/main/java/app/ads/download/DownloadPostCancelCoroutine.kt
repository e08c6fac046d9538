package app.ads.download

import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrPostItemModel
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun DownloadPostCancelCoroutine(item: PrPostItemModel, downloadRef: Ref.IntRef, downloader: PrItemDownloader) {
    if (downloadRef.element == -1) return
    downloader.viewModel.repository.database.downloadDao().apply {
        updateStatusByUrl("status canceled", downloadRef.element)
        deleteProgressByIndex(downloadRef.element)
    }
    // This is launched without being awaited, so the scheduled item may be removed before the
    // signal clears.
    downloader.viewModel.viewModelScope.launch(Dispatchers.Main) {
        downloader.viewModel.currentItem.value = null
    }
    downloader.viewModel.downloadQueue.apply {
        // The item is removed before the refresh so the refreshed schedule no longer includes it.
        removeScheduled(item)
        scheduleRefresh()
    }
}

/**
 * The coroutine PostDownloadStartListener launches from Java; it runs DownloadPostCancelCoroutine.
 * completion takes the place of the continuation a compiled coroutine lambda is built with: the
 * listener passes null, and launch supplies the continuation itself.
 */
class DownloadPostCancelCoroutine(
    private val downloadId: Ref.IntRef,
    private val owner: PrItemDownloader,
    private val postItem: PrPostItemModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DownloadPostCancelCoroutine(postItem, downloadId, owner)
    }
}
