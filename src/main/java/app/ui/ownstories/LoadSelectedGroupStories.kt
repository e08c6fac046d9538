package app.ui.ownstories

import android.view.View
import android.widget.RelativeLayout
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item
import renlalio.instagramdownloader.insta.video.downloader.R
import app.viewmodel.MainViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadSelectedGroupStories(
    private val itemsRef: Ref.ObjectRef<List<Item>?>,
    private val owner: OwnStoriesFragment
) {
    /** For the cached items of a tray, as OwnStoriesFragment.onTraySelected passes them. */
    constructor(items: List<Item>, owner: OwnStoriesFragment) : this(Ref.ObjectRef<List<Item>?>().apply { element = items }, owner)

    suspend operator fun invoke() {
        // Process the items on the IO dispatcher and store the result back in the ref
        itemsRef.element = withContext(Dispatchers.IO) {
            val finalItems = itemsRef.element
            // A null ref stays null, so the list below ends up empty and the bottom bar is hidden.
            if (finalItems == null) return@withContext null
            Item.makeObjectsProcess(finalItems, owner.viewModel)
            finalItems
        }
        // Cleared only after the IO work has returned and execution is back on the caller's
        // dispatcher, so the list is emptied and refilled together.
        owner.storyItems.clear()
        val processed = itemsRef.element
        if (processed != null) owner.storyItems.addAll(processed)
        owner.postAdapter.setPostData(owner.storyItems, owner.topHighlightLists[owner.selectedStoryIndex])
        if (owner.storyItems.size > 0) owner.view?.findViewById<RelativeLayout>(R.id.btm)!!.setVisibility(View.VISIBLE) else owner.view?.findViewById<RelativeLayout>(R.id.btm)!!.setVisibility(
            View.GONE)
    }
}

/**
 * Sets downloaded on each item to whether the repository already holds a story with its id. It
 * reads the database, so it has to run off the main thread.
 */
fun Item.Companion.updateDownloadStatus(items: List<Item>, viewModel: MainViewModel) {
    for (item in items) {
        item.downloaded = viewModel.repository.isItemSaved(item.id)
    }
}

/** The same marking, under the name LoadSelectedGroupStories uses. */
fun Item.Companion.makeObjectsProcess(items: List<Item>, viewModel: MainViewModel) {
    updateDownloadStatus(items, viewModel)
}
