/*
 * Sets up the nested recycler view of each downloads tab as that tab is bound. Position 0 gets the
 * in-progress adapter, 1 the finished adapter and 2 the downloads adapter. Each of these gets a
 * CustomLinearLayoutManager with change animations turned off, and any other position leaves the
 * recycler untouched.
 */
package app.ui.listeners

import android.content.Context

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.listeners.DownloadedFragment.NestedAdapter.NestedBindListener

import renlalio.instagramdownloader.insta.video.downloader.Views.CommonAdapters.CustomLinearLayoutManager

class TabRecyclerSetupListener(private val owner: DownloadedFragment) : NestedBindListener {

	override fun onBind(position: Int, recyclerView: RecyclerView) {
		when (position) {
			0 -> {
				// With supportsChangeAnimations off, notifyItemChanged updates rows in place
				// without the change crossfade.
				recyclerView.layoutManager = CustomLinearLayoutManager(recyclerView.context)
				recyclerView.adapter = owner.inProgressAdapter
				(recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
			}
			1 -> {
				recyclerView.layoutManager = CustomLinearLayoutManager(recyclerView.context)
				recyclerView.adapter = owner.finishedAdapter
				(recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
			}
			2 -> {
				owner.downloadsAdapter.apply {
					// A new SelectionCountListener is set before the adapter is attached, and it
					// replaces any listener left from an earlier bind.
					listener = SelectionCountListener(owner)
					recyclerView.adapter = this
				}
				recyclerView.layoutManager = CustomLinearLayoutManager(recyclerView.context)
				(recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
			}
		}
	}
}
