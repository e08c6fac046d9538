/*
 * Shows an already downloaded story by setting the view model's story items to the story's whole
 * superStoryItemList before making the story the current item. Only for a single download does it
 * also show a short toast saying the story was already downloaded.
 */
package app.ads.download

import android.app.Activity
import android.widget.Toast
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.R

class DuplicateStoryNotifier(private val owner: PrDelayedDownloader, private val storyModel: LocalStoryModel, private val isSingle: Boolean, private val activity: Activity) {
    fun run() {
        owner.viewModel.storyItems.value = storyModel.superStoryItemList
        owner.viewModel.currentItem.value = storyModel
        if (isSingle) {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.storyAlreadyDownloaded),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
