package app.ads.download

import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrPostItemModel
import com.downloader.Progress
import kotlin.jvm.internal.Ref

suspend fun DownloadPostDelayCoroutine(
    item: PrPostItemModel,
    lastStart: Ref.LongRef,
    downloadRef: Ref.IntRef,
    downloader: PrItemDownloader,
    bounds: Progress
) {
    // Progress is written at most once per item delay
    if (lastStart.element != -1L && System.currentTimeMillis() - lastStart.element <= item.delay) return
    if (downloadRef.element == -1) return
    val downloadDao = downloader.viewModel.repository.database.downloadDao()
    downloadDao.updateProgress(bounds.currentBytes, bounds.totalBytes, downloadRef.element)
    // The time is stamped only after a write. With delay 500 and a write at 1000, calls up to 1500
    // skip and 1501 writes.
    lastStart.element = System.currentTimeMillis()
}
