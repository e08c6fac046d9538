/*
 * Reads the first clipboard item and, when it contains ".instagram.com" while the pager is off
 * page 1, stores that text as the page-1 HomeFragment's pendingLink and switches to tab 1.
 */
package app.ui.listener

import android.content.ClipboardManager
import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import app.ui.listeners.HomeFragment

class ClipboardCheckTask(private val activity: MainActivity) : Runnable {
    override fun run() {
        // A missing clipboard service, clip or item text becomes the string "null" through
        // toString(), which fails the contains check below.
        val pasteData =
            (activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.primaryClip?.getItemAt(
                0
            )?.text.toString()

        if (pasteData.contains(".instagram.com") && activity.findViewById<ViewPager2>(R.id.mainViewPager).currentItem != 1) {
            activity.pagerAdapter?.let {
                val homeFragment =
                    it.getFragmentOrNull(1) as HomeFragment
                homeFragment.pendingLink = pasteData
            }
            activity.setCurrentTab(1)
        }
    }
}
