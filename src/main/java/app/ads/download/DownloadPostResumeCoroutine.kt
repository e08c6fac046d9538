package app.ads.download

import kotlin.jvm.internal.Ref
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun DownloadPostResumeCoroutine(downloadRef: Ref.IntRef, downloader: PrItemDownloader) {
    // An index of -1 means it is unset, so no status is written.
    if (downloadRef.element == -1) return
    val downloadDao = downloader.viewModel.repository.database.downloadDao()
    downloadDao.updateStatusByUrl("resumed", downloadRef.element)
}

/**
 * The coroutine DownloadCancelListener launches from Java; it runs DownloadPostResumeCoroutine.
 * completion takes the place of the continuation a compiled coroutine lambda is built with: the
 * listener passes null, and launch supplies the continuation itself.
 */
class DownloadPostResumeCoroutine(
    private val downloadId: Ref.IntRef,
    private val owner: PrItemDownloader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DownloadPostResumeCoroutine(downloadId, owner)
    }
}
