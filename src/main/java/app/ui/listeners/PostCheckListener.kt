/*
 * Keeps the adapter's selectedPosts map, keyed by post id, in step with one row's checkbox, then
 * refreshes the fragment's counters.
 */
package app.ui.listeners

import android.widget.CompoundButton
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel

class PostCheckListener constructor(
        val adapter: PostsFragment.PostAdapter,
        val holder: PostsFragment.PostAdapter.PostViewHolder,
        val owner: PostsFragment
    ) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Looks the row up by its current adapter position, so a recycled holder reads the
            // post it shows now.
            val post: LocalPostModel? = (adapter.postList[holder.adapterPosition] as PostsFragment.PostAdapter.PostItem).postModel.localPostModel

            if (isChecked) {
                // A post that is already selected is not added again, so duplicate check events
                // leave the map unchanged.
                if (!adapter.selectedPosts.containsKey(post?.postId)) {
                    println("${holder.adapterPosition}-> (${post?.postId}) added")
                    adapter.selectedPosts["${post?.postId}"] = post!!
                }
            } else {
                if (adapter.selectedPosts.containsKey(post?.postId)) {

                    adapter.selectedPosts.remove(post?.postId)
                    println("${holder.adapterPosition}-> (${post?.postId}) removed")
                }
            }
            // Counters refresh on every change, even when the map was not modified.
            owner.updateCounters()
        }
    }
