/*
 * Loads one highlight reel and fills the story fragment's posts list with its items. run builds
 * the reels_media request and passes a callback wrapping GroupListener, which carries the caller's
 * coroutine scope. The listener flattens the items of every reel on the IO dispatcher, marking
 * those already saved. It then switches to the main dispatcher to update the progress indicator,
 * the fragment's story items, the posts adapter and the bottom bar.
 */
package app.ui.listeners

import android.view.View
import android.widget.RelativeLayout
import app.data.listeners.StoryGroupListener
import app.viewmodel.StoryGroupCallback
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.StoryGroupModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX
import renlalio.instagramdownloader.insta.video.downloader.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StoryGroupLoadCoroutine(
    private val storyFragment: StoryFragment,
    private val highlightId: String
) {
    suspend fun run(scope: CoroutineScope) {
        val viewModel = storyFragment.viewModel
        // %3A is the URL-encoded colon, so the reel id sent is highlight:<id>.
        val url = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=" + "highlight" + "%3A" + highlightId
        // The request is made as the repository's first stored user.
        viewModel.repository.downloadMedia(url, viewModel.repository.getFirstUser(), "InstaAgent", StoryGroupCallback(GroupListener(scope)))
    }

    private inner class GroupListener(private val scope: CoroutineScope) : StoryGroupListener {

        override fun onGroupLoaded(z: Boolean, storyGroupModel: StoryGroupModel?) {
            // Repository lookups run off the main thread; the nested launch below is a child of
            // this coroutine and moves the UI work to the main dispatcher.
            scope.launch(Dispatchers.IO) {
                var list2: MutableList<Item>? = null
                if (storyGroupModel != null) {
                    // Marks every item that is already saved, then collects the items of all reels
                    val c1 = storyFragment.viewModel.repository
                    val list: MutableList<Item> = ArrayList<Item>()
                    for (reelmodel in storyGroupModel.reels_media) {
                        for (item in reelmodel.items) {
                            item.downloaded = c1.isItemSaved(item.id)
                        }
                        list.addAll(reelmodel.items)
                    }
                    list2 = list
                }
                launch(Dispatchers.Main) {
                    // The progress indicator is hidden even when loading failed or the model is
                    // null; nothing else on screen changes in those cases.
                    storyFragment.setProgressVisible(false)
                    if (z) {
                        if (storyGroupModel != null) {
                            storyFragment.getStoryItems().clear()
                            if (list2 != null) {
                                storyFragment.getStoryItems().addAll(list2)
                            }
                            val postsAdapter = storyFragment.getPostsAdapter()
                            // The header info is taken from the highlight at selectedStoryIndex,
                            // so that index must lie within topHighlights.
                            val edgeX: EdgeX = storyFragment.topHighlights[storyFragment.selectedStoryIndex]
                            val list3 = postsAdapter.postList
                            list3.clear()
                            postsAdapter.postList.addAll(storyFragment.getStoryItems())
                            postsAdapter.storyMainInfo = edgeX
                            postsAdapter.notifyDataSetChanged()
                            storyFragment.setDataLoaded(true)
                            // The bottom bar is shown only when the highlight yielded at least one
                            // item.
                            if (storyFragment.getStoryItems().size > 0) {
                                storyFragment.view?.findViewById<RelativeLayout?>(R.id.btm)!!.setVisibility(View.VISIBLE)
                            } else {
                                (storyFragment.view?.findViewById<View>(R.id.btm) as RelativeLayout).setVisibility(
                                    View.GONE
                                )
                            }
                        }
                    }
                }
            }
        }

        override fun onError(str: String?) {
            // Only the network-connection error is handled; any other message leaves the fragment
            // as it is.
            if (str == "networkconnection") {
                storyFragment.onNetworkRestored()
            }
        }
    }
}
