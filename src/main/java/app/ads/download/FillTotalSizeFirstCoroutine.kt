/*
 * Fetches the byte size of a post's media (the video URL for video posts, the image URL
 * otherwise), stores it on the item's progress model, then records it in the download table under
 * that model's name.
 */
package app.ads.download

import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrPostItemModel
import java.io.IOException
import java.net.URL
import java.net.URLConnection

suspend fun FillTotalSizeFirstCoroutine(item: PrPostItemModel, downloader: PrDelayedDownloader) {
    val urlString = if (item.post.isVideo) item.post.videoUrl.toString() else item.post.imageUrl
    // Content length reported by the server, 0 when the request fails
    val totalBytes = try {
        URL(urlString).openConnection().let { conn: URLConnection ->
            conn.connect()
            // contentLength is -1 when the size is unknown or above Int.MAX_VALUE, so -1 can be
            // stored as well as 0.
            conn.contentLength.toLong()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        0L
    }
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
