package app.ads.download

import kotlin.jvm.internal.Ref

suspend fun DownloadPostPauseCoroutine(downloadRef: Ref.IntRef, downloader: PrItemDownloader) {
    // An unset index of -1 leaves the stored status untouched.
    if (downloadRef.element == -1) return
    val downloadDao = downloader.viewModel.repository.database.downloadDao()
    downloadDao.updateStatusByUrl("paused", downloadRef.element)
}
