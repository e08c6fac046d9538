package app.ads.download

import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrPostItemModel
import com.downloader.Progress
import kotlin.jvm.internal.Ref
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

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

/**
 * The coroutine PostProgressListener launches from Java; it runs DownloadPostDelayCoroutine.
 * completion takes the place of the continuation a compiled coroutine lambda is built with: the
 * listener passes null, and launch supplies the continuation itself.
 */
class DownloadPostDelayCoroutine(
    private val lastUpdatedAt: Ref.LongRef,
    private val postItem: PrPostItemModel,
    private val downloadId: Ref.IntRef,
    private val owner: PrItemDownloader,
    private val progress: Progress,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DownloadPostDelayCoroutine(postItem, lastUpdatedAt, downloadId, owner, progress)
    }
}
