package app.ui.listeners

import app.data.models.local.LocalUpdateProgressModel

/**
 * Deletes the stored download row keyed by the item's itemId.
 */
suspend fun cancelDownload(fragment: DownloadedFragment, downloadItem: LocalUpdateProgressModel) {
    fragment.getViewModel().repository.database.downloadDao()
        .deleteSuperStoryByUrl(downloadItem.itemId)
}
