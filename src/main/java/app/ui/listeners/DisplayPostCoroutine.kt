/*
 * Loads a saved post by its post ID through the PostsFragment's repository, then shows it in a
 * PostDisplayFragment dialog.
 */
package app.ui.listeners

import androidx.lifecycle.lifecycleScope
import app.ui.ownstories.PostDisplayFragment
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun displayPost(fragment:PostsFragment,id:String){
    val localPostModel:LocalPostModel?= fragment.getViewModel().repository.getPostByPostId(id) as LocalPostModel?
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            var postDisplayFragment= PostDisplayFragment()
            postDisplayFragment.superLocalModel=localPostModel!!
            postDisplayFragment.show(fragment.childFragmentManager,"postdisplayfragment")
        }
}
