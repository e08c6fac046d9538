package app.ads.download

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun DownloadStoryCancelCoroutine(item: PrStoryItemModel, downloadRef: Ref.IntRef, downloader: PrItemDownloader) {
    if (downloadRef.element == -1) return
    downloader.viewModel.repository.database.downloadDao().apply {
        updateStatusByUrl("status canceled", downloadRef.element)
        deleteProgressByIndex(downloadRef.element)
    }
    // This runs on Main without being awaited, and the removal below does not wait for it.
    downloader.viewModel.viewModelScope.launch(Dispatchers.Main) {
        downloader.viewModel.currentItem.value = null
    }
    downloader.viewModel.downloadQueue.apply {
        // The item is removed before the refresh so it is not scheduled again.
        removeScheduled(item)
        scheduleRefresh()
    }
}

/**
 * The coroutine StoryDownloadStartListener launches from Java; it runs
 * DownloadStoryCancelCoroutine.
 * completion takes the place of the continuation a compiled coroutine lambda is built with: the
 * listener passes null, and launch supplies the continuation itself.
 */
class DownloadStoryCancelCoroutine(
    private val downloadId: Ref.IntRef,
    private val owner: PrItemDownloader,
    private val storyItem: PrStoryItemModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DownloadStoryCancelCoroutine(storyItem, downloadId, owner)
    }
}
