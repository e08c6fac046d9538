/*
 * Opens a send chooser for the media file of the item shown in the sheet, aimed at one fixed app
 * package. repost loads the item's model on the IO dispatcher and takes the MIME type and file
 * path from the model's first media entry. It turns the path into a Uri with
 * FileUtils.getUriForPath and starts the chooser. Failures there are printed and not shown to the
 * user.
 */
package app.ui.sheets

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ads.FileUtils
import app.data.DataRepository as PostsRepo
import kotlin.coroutines.Continuation
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel
import renlalio.instagramdownloader.insta.video.downloader.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RepostCoroutine(val sheet: BottomSheetPostOptions) : suspend (CoroutineScope) -> Unit {
    /** ReloadClickListener launches it from Java as new RepostCoroutine(sheet, null). */
    constructor(sheet: BottomSheetPostOptions, continuation: Continuation<*>?) : this(sheet)

    override suspend fun invoke(scope: CoroutineScope) = repost()

    class RepostModelLoader(val sheet: BottomSheetPostOptions) {
        // Needs a non-null downloadedItem and id, and first() throws when the repository returns
        // nothing for that id.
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

    suspend fun repost() {
        val loadedModel = withContext(Dispatchers.IO) {
            RepostModelLoader(sheet).load()
        }
        val postLink: String
        val type: String
        if (loadedModel is LocalPostModel) {
            type =
                if (loadedModel.postsList.first()!!.isVideo) "video" else "image"
            postLink = loadedModel.postsList.first()!!.filePath.toString()
        } else if (loadedModel is LocalStoryModel) {
            type =
                if (loadedModel.superStoryItemList.first()!!.isVideo) "video" else "image"
            postLink = loadedModel.superStoryItemList.first()!!.filePath.toString()
        } else {
            postLink = ""
            type = ""
        }
        val context: Context = sheet.requireContext()
        try {
            // This runs inside the try, so an exception from converting the path is caught along
            // with any from startActivity.
            val uriForPath: Uri? = FileUtils.getUriForPath(postLink, context)
            val intent = Intent("android.intent.action.SEND")
            intent.setPackage("com.instagram.android")
            intent.setType("$type/*")
            intent.putExtra("android.intent.extra.STREAM", uriForPath)
            // setFlags replaces all existing flags, so it must come before addFlags; swapping them
            // would drop the write grant.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            context.startActivity(
                Intent.createChooser(
                    intent,
                    context.getResources().getString(R.string.sharepost)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
