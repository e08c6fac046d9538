/*
 * Deletes the downloaded item shown in the sheet after the user confirms in a message dialog, then
 * broadcasts the removed ids and closes both the dialog and the sheet. delete loads the item's
 * model from the repository on the IO dispatcher and passes it to CommonFunctions.deletePosts.
 * Only after that does it build and send the id list. The dialog's progress indicator is on from
 * the start until the broadcast has gone out.
 */
package app.ui.sheets

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ads.CommonFunctions
import app.data.DataRepository as PostsRepo
import kotlin.coroutines.Continuation
import app.ui.dialog.MessageDialog
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel
import renlalio.instagramdownloader.insta.video.downloader.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeletePostCoroutine(
    val messageDialog: MessageDialog,
    val sheet: BottomSheetPostOptions
) : suspend (CoroutineScope) -> Unit {
    /** LoginConfirmListener launches it from Java as new DeletePostCoroutine(dialog, sheet, null). */
    constructor(messageDialog: MessageDialog, sheet: BottomSheetPostOptions, continuation: Continuation<*>?) :
        this(messageDialog, sheet)

    override suspend fun invoke(scope: CoroutineScope) = delete()

    class DeleteModelLoader(val sheet: BottomSheetPostOptions) {
        // Looks up the sheet's downloadedItem by its id. Both downloadedItem and its id must be
        // non-null, and first() throws if the repository returns no match.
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

    class DeleteItemsCoroutine(
        val superLocalModel: SuperLocalModel,
        val sheet: BottomSheetPostOptions
    ) {
        suspend fun delete() {
            CommonFunctions.deletePosts(
                listOf(superLocalModel),
                sheet.cache,
                sheet.requireContext()
            )
        }
    }

    suspend fun delete() {
        messageDialog.setProgressVisible(true)
        val loadedModel = withContext(Dispatchers.IO) {
            DeleteModelLoader(sheet).load()
        }
        val lifecycleScope = sheet.lifecycleScope
        val coroutineContext = lifecycleScope.coroutineContext
        // Dispatchers.IO is added last, so it replaces the dispatcher of the lifecycle scope's
        // context and the deletion runs off the main thread.
        withContext(
            coroutineContext.plus(Dispatchers.IO)
        ) {
            DeleteItemsCoroutine(
                loadedModel,
                sheet
            ).delete()
        }
        val deletedModels =
            listOf(
                loadedModel
            )
        val context: Context = sheet.requireContext()
        val `deletedItemsbroadcast`: String =
            "deletedItemsbroadcast"
        // Collect the ids of every deleted post and story item
        val postIds: ArrayList<String> = ArrayList()
        // The list holds just the one loaded model. A post gives its postId and a story gives one
        // id per story item, so a story with three items yields three ids.
        var iterator: Iterator<Any?> = deletedModels.iterator()
        while (iterator.hasNext()) {
            val peakSuperLocalModel = iterator.next()
            if (peakSuperLocalModel is LocalPostModel) {
                postIds.add(peakSuperLocalModel.postId)
            } else if (peakSuperLocalModel is LocalStoryModel) {
                for (peakSuperStoryItemModel in peakSuperLocalModel.superStoryItemList) {
                    postIds.add(peakSuperStoryItemModel!!.id)
                }
            }
        }
        val broadcastIds = ArrayList(postIds)
        val intent = Intent(`deletedItemsbroadcast`)
        intent.putStringArrayListExtra("ids", broadcastIds)
        // Sent with action deletedItemsbroadcast and the ids under extra "ids". It is sent even
        // when the list is empty, as happens for a model that is neither a post nor a story.
        context.sendBroadcast(intent)
        messageDialog.setProgressVisible(false)
        Toast.makeText(
            sheet.context,
            sheet.resources.getString(R.string.postdeleted),
            0
        ).show()
        messageDialog.dismiss()
        sheet.dismiss()
    }
}
