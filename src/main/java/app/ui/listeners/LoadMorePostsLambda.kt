/*
 * Requests the next page of a profile's posts. run builds a GraphQL query URL from the post's
 * userId and its nextPageUrl cursor, then hands it to the view model's repository with a
 * PostsCallback that wraps a LoadMoreCallback. LoadMoreCallback reacts to the login-required and
 * fetch-error outcomes on the main thread, clearing the adapter's select-all state and then either
 * offering the login sheet or showing a short error toast.
 */
package app.ui.listeners

import android.widget.Toast
import app.data.listeners.StoryActionListener
import app.ui.sheets.LoginBottomSheet
import app.viewmodel.PostsCallback
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ProfileModels.SuperLocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadMorePostsLambda(
    private val fragment: PostsFragment,
    private val post: SuperLocalPostModel
) {
    fun run(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val userId = post.userId
        val cursor = post.nextPageUrl.toString()
        val listener = LoadMoreCallback(scope, fragment)
        // The cursor has its = signs stripped because the template appends its own encoded ending
        // after it; a null nextPageUrl would be inserted as the text null.
        val nextUrl = "https://www.instagram.com/graphql/query/?query_hash=003056d32c2554def87228bc3fd9668a&variables=%7B%22id%22%3A%22" + userId + "%22%2C%22first%22%3A12%2C%22after%22%3A%22" + cursor.replace("=", "") + "%3D%3D%22%7D"
        val repository = viewModel.repository
        repository.downloadMedia(nextUrl, repository.firstUser, "MozillaAgent", PostsCallback(listener, viewModel))
    }

    class LoadMoreCallback(
        private val scope: CoroutineScope,
        private val fragment: PostsFragment
    ) : StoryActionListener {

        override fun onRequiredLogin() {
            scope.launch(Dispatchers.Main) {
                fragment.postAdapter.setSelectAll(false)
                // The static isShowing flag keeps repeated login-required results from stacking
                // several sheets.
                if (!LoginBottomSheet.isShowing) {
                    val bottomSheet = LoginBottomSheet()
                    bottomSheet.listener = BottomSheetCallback(fragment)
                    bottomSheet.show(fragment.parentFragmentManager, "loginbottomsheet")
                }
            }
        }
        override fun onClose() {

        }
        override fun onFetchError(url: String?) {
            // The activity is checked before launching, and the try covers the fragment being
            // detached by the time the main-thread block runs, when resources would throw.
            if (fragment.activity != null) {
                scope.launch(Dispatchers.Main) {
                    try {
                        fragment.postAdapter.setSelectAll(false)
                        Toast.makeText(fragment.activity, fragment.resources.getString(R.string.loadMoreError), Toast.LENGTH_SHORT)
                            .show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
