/*
 * Runnable that, while the HomeFragment is still attached to an activity, starts a download of the
 * given link through the home view model, then sets the MainActivity's dialog to the fragment's
 * checking-URL dialog; each step is skipped when the activity is null.
 */
package app.ui.listeners

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.DownloadableLink
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity

class MainActivityUpdater(private val fragment: HomeFragment, private val downloadableLink: DownloadableLink):Runnable  {
    override fun run() {
        val activity = fragment.activity
        if (activity != null)
            fragment.homeViewModel.downloadByUrl(
                downloadableLink,
                activity, false, true,(activity as MainActivity))
        if (fragment.activity != null)
            (fragment.activity as MainActivity).dialog =
                fragment.getCheckingUrlDialog()
    }
}
