package app.ads.download

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun DownloadStoryCancelCoroutine(item: PrStoryItemModel, downloadRef: Ref.IntRef, downloader: PrItemDownloader) {
    if (downloadRef.element == -1) return
    downloader.viewModel.repository.database.downloadDao().apply {
        updateStatusByUrl("status canceled", downloadRef.element)
        deleteProgressByIndex(downloadRef.element)
    }
    // This runs on Main without being awaited, and the removal below does not wait for it.
    downloader.viewModel.viewModelScope.launch(Dispatchers.Main) {
        downloader.viewModel.cancelSignal.value = null
    }
    downloader.viewModel.delayedDownloader.apply {
        // The item is removed before the refresh so it is not scheduled again.
        removeScheduled(item)
        scheduleRefresh()
    }
}
