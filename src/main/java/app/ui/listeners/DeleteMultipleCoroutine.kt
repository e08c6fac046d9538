/*
 * Deletes the downloaded items a user selected and tells the rest of the app which IDs went away.
 * deleteMultiple shows progress, then on the IO dispatcher turns the selected positions into
 * stored IDs, loads the matching models, deletes them and broadcasts their post and story-item
 * IDs. Back in the calling context it resets the selection counter, clears the selection, closes
 * the dialog and shows a toast. DeleteMultipleCoroutine only wraps that call so it can be run as a
 * suspend lambda.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ads.CommonFunctions
import app.ui.dialog.MessageDialog
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel
import renlalio.instagramdownloader.insta.video.downloader.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteMultiple(
    progressDialog: MessageDialog, fragment: DownloadedFragment,
    selectedItems: MutableList<String>
) {
    progressDialog.setProgressVisible(true)
    try {
        // Only the lookup, deletion and broadcast run on IO; the view and Toast calls after this
        // block run in the caller's context.
        withContext(fragment.lifecycleScope.coroutineContext + Dispatchers.IO) {
            val idsList:MutableList<SuperLocalModel> = mutableListOf()
            var listOfselectedIds = mutableListOf<Long>()
            selectedItems.forEach {
                // Each selected string is a position in downloadedItems, so "3" picks
                // downloadedItems[3].id; a non-numeric string or out-of-range position throws and
                // ends in the catch below.
                val id = fragment.downloadedItems[it.toInt()].id
                listOfselectedIds.add(id)
            }

            idsList.addAll(
                fragment.viewModel.repository
                    .getSelectedDownloadedItems(listOfselectedIds)
            )
            CommonFunctions
                .deletePosts(
                    idsList as ArrayList<SuperLocalModel>,
                    fragment.viewModel,
                    fragment.requireContext()
                )


            val list: MutableList<String> = mutableListOf()

            // A post adds its postId and a story adds every story-item id, so one post "p1" plus a
            // story holding "s1" and "s2" gives ["p1","s1","s2"]; other model types add nothing.
            for (item in idsList){
                if (item is LocalPostModel){
                    val id = item.postId
                    list.add(id)
                }else if (item is LocalStoryModel){
                    for (storyItem in item.superStoryItemList){
                        val id = storyItem.id
                        list.add(id)
                    }
                }
            }

            // putStringArrayListExtra takes an ArrayList<String>, so the IDs are copied into one
            // before being attached as "ids".
            val newList: java.util.ArrayList<String> = arrayListOf()
            newList.addAll(list)
            val broadCastIntent= Intent("deletedItemsbroadcast")
            broadCastIntent.putStringArrayListExtra("ids",newList)
            fragment.requireContext().sendBroadcast(broadCastIntent)
        }
        (fragment.view?.findViewById<View>(R.id.txt_selected_for_delete) as TextView).text =
            "0"
        fragment.clearSelectionDelayed()
        progressDialog.setProgressVisible(false)
        progressDialog.dismiss()
        Toast.makeText(
            fragment.requireContext(), fragment.resources.getString(R.string.postdeleted)
            , Toast.LENGTH_SHORT
        ).show()
    } catch (e: Exception) {
        // Any failure in the steps above lands here: progress is hidden and an error toast is
        // shown, and the selection is left as it was.
        e.printStackTrace()
        progressDialog.setProgressVisible(false)
        Toast.makeText(
            fragment.requireContext(), fragment.resources.getString(R.string.error_msg)
            , Toast.LENGTH_SHORT
        ).show()
    }

}

/**
 * ConfirmDeleteListener launches the delete from Java as new DeleteMultipleCoroutine(dialog,
 * fragment, selectedItems, null); running it runs deleteMultiple.
 */
class DeleteMultipleCoroutine(
    val progressDialog: MessageDialog,
    val fragment: DownloadedFragment,
    val selectedItems: MutableList<String>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deleteMultiple(progressDialog, fragment, selectedItems)
}
