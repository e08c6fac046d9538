/*
 * Does for a story item what FillTotalSizeFirstCoroutine does for a post: reads the server's
 * content length for the story's video or image URL, keeps it on the progress model and records it
 * in the download table.
 */
package app.ads.download

import java.io.IOException
import java.net.URL
import java.net.URLConnection

suspend fun FillTotalSizeSecondCoroutine(item: PrStoryItemModel, downloader: PrDelayedDownloader) {
    val urlString = if (item.story.isVideo) item.story.videoUrl.toString() else item.story.imageUrl
    // Content length reported by the server, 0 when the request fails
    val totalBytes = try {
        URL(urlString).openConnection().let { conn: URLConnection ->
            conn.connect()
            conn.contentLength.toLong()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        0L
    }
    // Set before the database write, so the model keeps the size even when that write fails and is
    // only printed.
    item.updateProgressModel.totalBytes = totalBytes

    try {
        downloader.viewModel.repository.database.downloadDao().updateStatusById(
            totalBytes,
            item.updateProgressModel.name
        )

    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
