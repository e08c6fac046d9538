package app.ui.sheets

import app.ads.CommonFunctions
import app.data.DataRepository as PostsRepo
import kotlin.coroutines.Continuation
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The sheet's coroutines and listeners (ButtonClickCoroutine, RepostCoroutine, DeletePostCoroutine,
 * CaptionCopyListener) name their host BottomSheetPostOptions; that host is DownloadedItemSheet,
 * which holds cache and downloadedItem.
 */
typealias BottomSheetPostOptions = DownloadedItemSheet

class ButtonClickCoroutine(val sheet: BottomSheetPostOptions) : suspend (CoroutineScope) -> Unit {
    /** RefreshClickListener launches it from Java as new ButtonClickCoroutine(sheet, null). */
    constructor(sheet: BottomSheetPostOptions, continuation: Continuation<*>?) : this(sheet)

    override suspend fun invoke(scope: CoroutineScope) = share()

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
