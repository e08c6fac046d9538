/*
 * Receives the responses of a profile page fetch and turns them into MainViewModel's post grid.
 * onSuccess parses the last response's JSON as UserProfileModel and stores it in
 * viewModel.userProfile. It then publishes a list of post rows to viewModel.postItems, ending with
 * a paging row when more pages exist. An HTML reply either schedules ProfileLoadRunnable again or
 * asks the listener to refresh. Errors reach the listener through onUrlSelected as a message, as
 * emptybox, or as null.
 */
package app.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.ads.InstagramFetcher
import app.data.listeners.StoryActionListener
import com.google.gson.Gson
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ProfileModels.SuperLocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.mvvmappdemo.InstaPackage.ProfileModels.UserProfileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response

/**
 * On an HTML reply, autoDownload chooses between a delayed reload and a refresh. username is used
 * only for that reload.
 */
class UserPageCallback(private val viewModel: MainViewModel, private val autoDownload:Boolean,private   val listener: StoryActionListener, private  val username:String): InstagramFetcher.ProgressListener {
    override fun onProgress(downloaded: Long, total: Long, done: Boolean) {

    }

    /**
     * Passes the fetcher's message, which may be null, straight to the listener on whatever thread
     * the fetcher calls back on.
     */
    override fun onError(e: String?) {
        listener.onUrlSelected(e)
    }

    override fun onSuccess(responses: List<Response>) {
        try {
            // Only the last response is inspected; an empty list goes to the "emptybox" branch
            // below.
            if (responses.isNotEmpty() && responses.last().isSuccessful) {
                val body = responses.last().body
                // When body is null this yields the text "null", which Gson parses to a null
                // profile, so an empty post list is published.
                val bodyString = body?.string().toString()
                // An HTML page came back instead of the profile JSON
                if (viewModel.isHtmlPage(bodyString)) {
                    // With auto-download on, the profile load is retried after 1000 ms on the main
                    // looper; otherwise the listener is asked to refresh.
                    if(autoDownload) {
                        // The handler uses the main looper, so the reload runs on the UI thread
                        // one second later, whatever thread this callback came on.
                        var handler: Handler = Handler(Looper.getMainLooper());
                        handler.postDelayed(ProfileLoadRunnable(viewModel, username, listener), 1000);

                    }else{
                        // Without auto-download nothing is reloaded here; the listener decides
                        // what a refresh does.
                        listener.onRefresh()
                    }

                } else {

                    // A new Gson is made per response, and no naming policy is set, so
                    // UserProfileModel's field names must match the JSON keys.
                    val gSon = Gson()

                    // Malformed JSON makes fromJson throw here, inside the try, so the catch below
                    // handles it.
                    val userProfile = gSon.fromJson<UserProfileModel>(
                        bodyString,
                        UserProfileModel::class.java
                    )


                    // The list is built on the IO dispatcher and only handed to postItems from the
                    // main dispatcher.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        // Assigned even when null, so a previous profile is cleared.
                        viewModel.userProfile = userProfile
                        // Code from here runs in the coroutine after onSuccess has returned, so
                        // the surrounding try/catch never sees its exceptions. A null anywhere in
                        // the chain below leaves this list empty, and the empty list is still
                        // published. isPostSaved is called once per post on the IO dispatcher.
                        var postList = arrayListOf<SuperLocalPostModel>()
                        if (userProfile?.graphql?.user?.edge_owner_to_timeline_media?.edges != null) {
                            for (node in userProfile.graphql.user.edge_owner_to_timeline_media.edges) {
                                // Posts without a caption edge keep an empty caption; with several
                                // edges the last one wins.
                                var caption = ""

                                if (node.node.edge_media_to_caption.edges.isNotEmpty()){

                                    caption = node.node.edge_media_to_caption.edges.last().node.text

                                }

                                // Type 0 marks a normal post row; type 1 below marks the trailing
                                // paging row.
                                var post = SuperLocalPostModel(
                                    0,
                                    null,
                                    node.node.owner.id,
                                    node.node.owner.username,
                                    LocalPostModel(
                                        node.node.id,
                                        caption,
                                        node.node.shortcode,
                                        FrequentUser(
                                            userProfile.graphql.user.full_name,
                                            userProfile.graphql.user.id,
                                            userProfile.graphql.user.is_private,
                                            userProfile.graphql.user.profile_pic_url,
                                            node.node.owner.username,
                                            System.currentTimeMillis()
                                        ),
                                        PostContentModel.fromNode(node.node),
                                    viewModel.repository?.isPostSaved(node.node.id) ?: false)


                                )
                                // Rows keep the order of the edges in the response.
                                postList.add(post)

                            }

                            // The paging row carries end_cursor and is added after every post, so
                            // it always sits at the end of the list.
                            if(userProfile.graphql.user.edge_owner_to_timeline_media.page_info.has_next_page){

                                // For 12 edges with has_next_page true, the list holds 13 rows:
                                // posts at indices 0 to 11 and the paging row at 12. The row's
                                // username comes from the last edge's owner, so this step needs a
                                // non-empty edge list.
                                var pagingRow =SuperLocalPostModel(
                                    1,
                                    userProfile.graphql.user.edge_owner_to_timeline_media.page_info.end_cursor,
                                    userProfile.graphql.user.id,
                                    userProfile.graphql.user.edge_owner_to_timeline_media.edges.last().node.owner.username,
                                    null
                                )
                                postList.add(pagingRow)
                            }

                        }
                        // A second launch switches back to Main, so postItems is assigned on the
                        // main thread only after the whole list is built. The list replaces
                        // earlier content instead of being merged with earlier pages.
                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                            viewModel.postItems.value = postList
                        }
                    }
                }


            } else {
                // The listener is notified on the main dispatcher here, unlike the error path
                // below.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    listener.onUrlSelected("emptybox")
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Failures while parsing on this thread reach the listener as null.
            listener.onUrlSelected(null)

        }

    }



}
