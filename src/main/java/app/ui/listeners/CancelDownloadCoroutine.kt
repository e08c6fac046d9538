package app.ui.listeners

import app.data.models.local.LocalUpdateProgressModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the stored download row keyed by the item's itemId.
 */
suspend fun cancelDownload(fragment: DownloadedFragment, downloadItem: LocalUpdateProgressModel) {
    fragment.viewModel.repository.database.downloadDao()
        .deleteSuperStoryByUrl(downloadItem.itemId)
}

/**
 * DeleteClickListener launches the cancel from Java as new CancelDownloadCoroutine(fragment, item,
 * null); running it runs cancelDownload.
 */
class CancelDownloadCoroutine(
    val fragment: DownloadedFragment,
    val downloadItem: LocalUpdateProgressModel,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = cancelDownload(fragment, downloadItem)
}
