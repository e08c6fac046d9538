/*
 * Resumes the web view inside the given fragment, but only while the main activity's view pager
 * shows its first page; on any other page it does nothing.
 */
package app.ui.listeners

import android.view.View
import android.webkit.WebView

import androidx.viewpager2.widget.ViewPager2

import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity

class ResumeWebViewRunnable(private val fragment: NoConnectionFragment) : Runnable {

	override fun run() {
		val parentActivity = fragment.activity as MainActivity

		val viewPager = parentActivity.findViewById<ViewPager2>(R.id.mainViewPager)

		if (viewPager.currentItem == 0) {
			// A missing fragment view or web view is skipped, and any exception thrown during the
			// lookup or resume is caught without further action.
			try {
				val fragmentView = fragment.view
				if (fragmentView != null) {
					val webView = fragmentView.findViewById<WebView>(R.id.webviewInsta)
					webView?.onResume()
				}
			} catch (e: Exception) {
			}
		}
	}
}
