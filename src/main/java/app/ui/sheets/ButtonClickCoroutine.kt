package app.ui.sheets

import app.ads.CommonFunctions
import app.data.PostsRepo
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ButtonClickCoroutine(val sheet: BottomSheetPostOptions) {
    class PostModelLoader(val sheet: BottomSheetPostOptions) {
        /**
         * Throws if downloadedItem or its id is null, and first() throws NoSuchElementException
         * when the repository returns nothing for that id.
         */
        suspend fun load(): SuperLocalModel {
            val postsRepo: PostsRepo = sheet.cache.repository
            val downloadedItem = sheet.downloadedItem
            return postsRepo.getSelectedDownloadedItems(
                listOf(
                    downloadedItem!!.id!!.toLong()
                )
            ).first()
        }
    }

    suspend fun share() {
        // Only the repository read runs on IO. Sharing needs the context and resumes on the
        // caller's dispatcher.
        val loadedModel = withContext(Dispatchers.IO) {
            PostModelLoader(sheet).load()
        }
        CommonFunctions.shareContent(sheet.requireContext(), loadedModel)
    }
}
