/*
 * Points the shared view model's current item at an already saved post, which may be null, and
 * only for a single download also shows a short toast saying the post was already downloaded.
 */
package app.ads.download

import android.app.Activity
import android.widget.Toast
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.R

class DuplicatePostNotifier(private val owner: PrDelayedDownloader, private val postModel: LocalPostModel?, private val isSingle: Boolean, private val activity: Activity) {
    fun run() {
        owner.viewModel.currentItem.value = postModel
        if (isSingle) {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.postAlreadyDownloaded),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
