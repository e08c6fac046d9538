package app.ads.download

import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrPostItemModel
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun DownloadPostCancelCoroutine(item: PrPostItemModel, downloadRef: Ref.IntRef, downloader: PrItemDownloader) {
    if (downloadRef.element == -1) return
    downloader.viewModel.repository.database.downloadDao().apply {
        updateStatusByUrl("status canceled", downloadRef.element)
        deleteProgressByIndex(downloadRef.element)
    }
    // This is launched without being awaited, so the scheduled item may be removed before the
    // signal clears.
    downloader.viewModel.viewModelScope.launch(Dispatchers.Main) {
        downloader.viewModel.cancelSignal.value = null
    }
    downloader.viewModel.delayedDownloader.apply {
        // The item is removed before the refresh so the refreshed schedule no longer includes it.
        removeScheduled(item)
        scheduleRefresh()
    }
}
