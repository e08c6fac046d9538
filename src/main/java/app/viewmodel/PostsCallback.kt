/*
 * Turns one fetched page of a user's timeline into list items and appends them to the view model's
 * post list. onSuccess reads the first response, hands HTML pages back through onRefresh, and
 * parses the timeline edges with Gson. An IO coroutine then builds one item per post, checking the
 * repository for saved state, and adds a cursor item when more pages exist. The items are merged
 * into postItems on the main thread, and failures are reported to the listener through
 * onUrlSelected.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.ads.InstagramFetcher
import app.data.listeners.StoryActionListener
import com.google.gson.Gson
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels.EdgeOwnerToTimelineMedia
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ProfileModels.SuperLocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response
import org.json.JSONObject

class PostsCallback(
    private val listener: StoryActionListener,
    private val viewModel: MainViewModel
) : InstagramFetcher.ProgressListener {

    /**
     * Download progress is ignored.
     */
    override fun onProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {}

    override fun onSuccess(response: List<Response>) {
        try {
            if (response.isNotEmpty() && response.first().isSuccessful) {
                // A missing body becomes the text "null", which JSONObject rejects, so the catch
                // below handles it.
                val posts = response.first().body?.string().toString()
                if (viewModel.isHtmlPage(posts)) {
                    listener.onRefresh()
                    return
                }
                val data = JSONObject(posts)
                val edges = Gson().fromJson(
                    data.getJSONObject("data").getJSONObject("user")
                        .getJSONObject("edge_owner_to_timeline_media").toString(),
                    EdgeOwnerToTimelineMedia::class.java
                )
                // The surrounding try does not cover work inside this coroutine, so failures
                // there, such as a null userProfile, reach this handler instead.
                viewModel.viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, cause ->
                    cause.printStackTrace()
                    listener.onUrlSelected("")
                }) {

                    val user = viewModel.userProfile!!.graphql.user
                    val repository = viewModel.repository
                    val origin = ArrayList(edges.edges.map {
                        // With no repository, every post counts as not saved.
                        val savedPost = repository?.isPostSaved(it.node.id) ?: false
                        // Type 0 items carry no cursor. The caption is empty when the post has no
                        // caption edge, and the owner record pairs the profile user's details with
                        // the post owner's username and the current time.
                        SuperLocalPostModel(
                            0, null, it.node.owner.id,
                            it.node.owner.username, LocalPostModel(
                                it.node.id, if (it.node.edge_media_to_caption.edges.isEmpty()) "" else it.node.edge_media_to_caption.edges.first().node.text,
                                shortCode = it.node.shortcode, owner = FrequentUser(
                                    user.full_name, user.id, user.is_private,
                                    user.profile_pic_url, it.node.owner.username,
                                    System.currentTimeMillis()
                                ), postsList = PostContentModel.fromNode(it.node), savedPost
                            )
                        )
                    })

                    if (edges.page_info.has_next_page)
                        // Type 1 items carry end_cursor, so the next page can be requested from
                        // where this one stopped.
                        origin.add(
                            SuperLocalPostModel(
                                1, edges.page_info.end_cursor, user.id,
                                user.edge_owner_to_timeline_media.edges.first().node.owner.username, null
                            )
                        )
                    // The list is changed on the main thread, where the LiveData value may be set.
                    launch(Dispatchers.Main) {
                        // Drop the trailing "load more" item before appending the new page
                        if (viewModel.postItems.value?.size!! > 0)
                            viewModel.postItems.value?.removeLast()
                        viewModel.postItems.value?.addAll(origin)
                        // Setting the list to itself makes observers see the in-place changes.
                        viewModel.postItems.value = viewModel.postItems.value
                    }
                }
            } else {
                // An empty or failed response changes nothing but still notifies observers.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    viewModel.postItems.value = viewModel.postItems.value
                }
            }
        } catch (cause: Exception) {
            cause.printStackTrace()
            listener.onUrlSelected("")
        }
    }

    override fun onError(error: String?) {
        // The error text is passed on as is and may be null.
        listener.onUrlSelected(error)
    }
}
