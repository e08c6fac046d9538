package app.ads.download

import kotlin.jvm.internal.Ref

suspend fun DownloadStoryResumeCoroutine(downloadRef: Ref.IntRef, downloader: PrItemDownloader) {
    // An index of -1 means it is unset, so no status is written.
    if (downloadRef.element == -1) return
    val downloadDao = downloader.viewModel.repository.database.downloadDao()
    downloadDao.updateStatusByUrl("resumed", downloadRef.element)
}
