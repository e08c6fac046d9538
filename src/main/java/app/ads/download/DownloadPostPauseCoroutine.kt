package app.ads.download

import kotlin.jvm.internal.Ref
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun DownloadPostPauseCoroutine(downloadRef: Ref.IntRef, downloader: PrItemDownloader) {
    // An unset index of -1 leaves the stored status untouched.
    if (downloadRef.element == -1) return
    val downloadDao = downloader.viewModel.repository.database.downloadDao()
    downloadDao.updateStatusByUrl("paused", downloadRef.element)
}

/**
 * The coroutine DownloadPauseListener launches from Java; it runs DownloadPostPauseCoroutine.
 * completion takes the place of the continuation a compiled coroutine lambda is built with: the
 * listener passes null, and launch supplies the continuation itself.
 */
class DownloadPostPauseCoroutine(
    private val downloadId: Ref.IntRef,
    private val owner: PrItemDownloader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DownloadPostPauseCoroutine(downloadId, owner)
    }
}
