/*
 * Passes the given text to the HomeFragment on pager page 1 through handlePastedText, and does
 * nothing when the activity has no pager adapter.
 */
package app.ui.listener

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import app.ui.listeners.HomeFragment

class SetHomeTextRunnable(private val activity: MainActivity, private val text: String) : Runnable {
    override fun run() {
        activity.pagerAdapter?.let {
            val homeFragment =
                it.getFragmentOrNull(1) as HomeFragment
            homeFragment.handlePastedText(text)
        }
    }
}
