/*
 * Reports whether a post or story held locally is still recorded as downloaded, by passing its
 * code to the home view model's isItemDownloaded. The lookup runs synchronously, and the shown
 * caller runs it on Dispatchers.IO.
 */
package app.ui.listeners

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel

class ItemExistCoroutine(
    private val value: SuperLocalModel,
    private val fragment: HomeFragment
) {

    fun check(): Boolean {
        var current = false
        if (value is LocalPostModel) {
            current = fragment.homeViewModel.isItemDownloaded(value.shortCode)
        }else if (value is LocalStoryModel){
            // Only the first story item's code is checked. first() throws on an empty list, and
            // any other model type returns false.
            current = fragment.homeViewModel.isItemDownloaded(value.superStoryItemList.first().code)
        }
        return current
    }
}
