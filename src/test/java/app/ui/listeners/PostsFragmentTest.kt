/*
 * Tests the Posts tab inside a user's profile dialog, opened the way the app opens it, for a
 * FrequentUser whose picture is on the rule's server. openPosts waits until the dialog's
 * PostsFragment has a view and, unless told otherwise, until its adapter holds rows; the helpers
 * then reach into the grid by row and tile. Results are read from the adapter, view visibility,
 * toasts, dialogs, the free download count in shared preferences and the post rows saved in the
 * database. Some tests replace the server address or fire network callbacks and broadcasts to
 * reach the failure and offline paths.
 */
package app.ui.listeners

import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.AddDownloadsDialog
import app.ui.ownstories.PostDisplayFragment
import app.ui.ownstories.PostDownloadFragment
import app.ui.ownstories.UserPostStoriesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import app.data.DataRepository
import app.network.ServiceHosts
import org.koin.core.context.GlobalContext
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import testsupport.AppRule
import testsupport.appDatabase
import testsupport.row
import testsupport.settle
import testsupport.shown
import testsupport.startMainActivity

@RunWith(RobolectricTestRunner::class)
class PostsFragmentTest {
    @get:Rule val app = AppRule()

    private lateinit var activity: MainActivity

    /** A user's profile dialog as the app opens it (MainActivity.openUserStories), on its Posts tab. */
    private fun openPosts(username: String, pk: String, private: Boolean = false, wait: Boolean = true): PostsFragment {
        activity = startMainActivity()
        activity.openUserStories(FrequentUser(username, pk, private, app.server.baseUrl() + "/media/$username.jpg", username, 1L))
        // `posts` is set inside the settle lambda, so it holds the last fragment seen when the
        // wait ends.
        var posts: PostsFragment? = null
        settle { posts = activity.shown<UserPostStoriesFragment>()?.postsFragment; posts?.view != null }
        // settle's own result is ignored here; this null check is what fails the test.
        assertNotNull("the profile dialog opens", posts)
        // Skipped for accounts whose posts never load, such as a private one, where the wait would
        // only time out.
        if (wait) settle { posts!!.postAdapter.itemCount > 0 }
        return posts!!
    }

    /**
     * The `!!` throws when the fragment's view has no view with this id.
     */
    private fun PostsFragment.v(id: Int): View = requireView().findViewById<View>(id)!!
    private fun PostsFragment.grid() = v(R.id.recyclerview) as RecyclerView
    private fun PostsFragment.tile(i: Int) = grid().row(i).findViewById<View>(R.id.img_post_item)!!
    /**
     * 6 is only the default for an unset key; the tests expect each download to lower the stored
     * value.
     */
    private fun freeCount() = PreferenceManager.getDefaultSharedPreferences(activity).getInt("freevideoscount", 6)
    /**
     * A non-null row for the post id means the post was saved; the query runs on the IO
     * dispatcher.
     */
    private fun saved(postId: String) = runBlocking(Dispatchers.IO) { appDatabase().getDao().getPostMainByUrls(postId) != null }

    @Test
    fun aUsersPostsShowWithTheirBadgesAndALoadMoreRow() {
        val posts = openPosts("alice", "1001")
        // page_size 2 of 3 posts: the carousel, the video, then the load-more row
        assertEquals(3, posts.grid().adapter!!.itemCount)
        assertEquals(View.VISIBLE, posts.grid().row(0).findViewById<View>(R.id.img_multipost_icon)!!.visibility)
        assertEquals(View.VISIBLE, posts.grid().row(1).findViewById<View>(R.id.img_multipost_icon)!!.visibility)
        // Row 0 has no play button because nothing has been downloaded yet; later tests show it
        // appearing after a download.
        assertEquals(View.GONE, posts.grid().row(0).findViewById<View>(R.id.btn_play)!!.visibility)
        assertEquals(View.VISIBLE, posts.grid().row(2).findViewById<View>(R.id.btn_loadmore)!!.visibility)
        assertEquals(View.VISIBLE, posts.v(R.id.btm).visibility)
        assertEquals("alice", activity.shown<UserPostStoriesFragment>()!!.requireView().findViewById<TextView>(R.id.txt_username)!!.text.toString())
    }

    @Test
    fun aPrivateAccountsLoginWallAsksForLogin() {
        val posts = openPosts("bob", "1002", private = true, wait = false)
        // For a private account no rows ever arrive, so the wait is on the login panel instead,
        // for up to 5 s.
        assertTrue(settle(5_000) { posts.v(R.id.layout_login).visibility == View.VISIBLE })
        assertEquals("bob", (posts.v(R.id.txt_name_mid) as TextView).text.toString())
        assertEquals(0, posts.grid().adapter!!.itemCount)
    }

    @Test
    fun loadMoreAddsTheNextPage() {
        val posts = openPosts("alice", "1001")
        posts.grid().row(2).findViewById<View>(R.id.btn_loadmore)!!.performClick()
        // On the last page the load-more row is replaced, so the count stays 3 but the last entry
        // becomes a post.
        assertTrue(settle { posts.postAdapter.itemCount == 3 && posts.postAdapter.postList.last() is PostsFragment.PostAdapter.PostItem })
        val last = posts.postAdapter.postList.last() as PostsFragment.PostAdapter.PostItem
        assertEquals("CSmplPhoto1", last.postModel.localPostModel!!.shortCode)
        // The third post is a single photo, so it has no multi-post icon.
        assertEquals(View.GONE, posts.grid().row(2).findViewById<View>(R.id.img_multipost_icon)!!.visibility)
    }

    @Test
    fun oneTapDownloadsOnePostThroughThePreview() {
        val posts = openPosts("alice", "1001")
        posts.tile(1).performClick()
        var preview: PostDownloadFragment? = null
        assertTrue(settle { preview = activity.shown(); preview != null })
        // The preview shows the free count before the download: 6, with none used.
        assertEquals("6", preview!!.requireView().findViewById<TextView>(R.id.txt_remainingdownload)!!.text.toString())
        preview!!.requireView().findViewById<View>(R.id.btn_download)!!.performClick()
        // The wait's result is ignored; the toast is checked either way.
        settle(2_000) { activity.shown<PostDownloadFragment>() == null }
        assertEquals(activity.getString(R.string.startingDownload), ShadowToast.getTextOfLatestToast())
        // One download lowers the count from 6 to 5.
        assertEquals(5, freeCount())
        assertTrue(settle(15_000) { saved("2002") })
    }

    @Test
    fun tappingADownloadedPostOpensTheViewer() {
        // the video post was downloaded before
        val alice = FrequentUser("Alice Sample", "1001", false, "", "alice", 1L)
        // The post is stored with a file path before the dialog opens, so its tile is marked as
        // downloaded.
        val clip = PostContentModel("2002", "2002", true, "", "", "", "/downloads/2002.mp4")
        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<DataRepository>().addPostInDatabase(LocalPostModel("2002", "A short clip", "CSmplVideo1", alice, listOf(clip), true))
        }
        val posts = openPosts("alice", "1001")
        assertEquals(View.VISIBLE, posts.grid().row(1).findViewById<View>(R.id.btn_play)!!.visibility)
        posts.tile(1).performClick()
        var viewer: PostDisplayFragment? = null
        assertTrue(settle { viewer = activity.shown(); viewer != null })
        assertEquals("CSmplVideo1", (viewer!!.superLocalModel as LocalPostModel).shortCode)
        // A downloaded post opens the viewer and never the download preview.
        assertEquals(null, activity.shown<PostDownloadFragment>())
    }

    @Test
    fun selectingPostsAndDownloadingLandsThemAndUsesTheFreeCount() {
        val posts = openPosts("alice", "1001")
        posts.v(R.id.btn_select).performClick()
        posts.tile(0).performClick()
        posts.tile(1).performClick()
        assertEquals("2", (posts.v(R.id.txt_number_of_selected) as TextView).text.toString())
        // Two picks out of 6 free leave 4 shown before downloading.
        assertEquals("4", (posts.v(R.id.txt_remainingdownload) as TextView).text.toString())
        posts.v(R.id.btn_download).performClick()
        assertEquals(activity.getString(R.string.startingDownload), ShadowToast.getTextOfLatestToast())
        // The count is charged when the download starts, before any file lands.
        assertEquals(4, freeCount())
        assertTrue(settle(15_000) { saved("2003") && saved("2002") })
        assertTrue(settle { posts.grid().row(0).findViewById<View>(R.id.btn_play)!!.visibility == View.VISIBLE })
        // Select mode stays on after the download.
        assertEquals(View.VISIBLE, posts.v(R.id.layout_select).visibility)
    }

    @Test
    fun selectingPastTheFreeCountOpensTheMoreDownloadsDialog() {
        // Only one free download is left, so the second pick goes past it.
        PreferenceManager.getDefaultSharedPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext())
            .edit().putInt("freevideoscount", 1).commit()
        val posts = openPosts("alice", "1001")
        posts.v(R.id.btn_select).performClick()
        posts.tile(0).performClick()
        posts.tile(1).performClick()
        settle()
        assertEquals("1", (posts.v(R.id.txt_number_of_selected) as TextView).text.toString())
        assertTrue(ShadowDialog.getLatestDialog() is AddDownloadsDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The second tap is refused: the selection stays at 1, the more-downloads dialog opens and
        // the tile's checkbox stays unticked.
        assertFalse(posts.grid().row(1).findViewById<android.widget.CheckBox>(R.id.checkbox)!!.isChecked)
    }

    @Test
    fun offlineThePostsPageWarnsAndLoadsOnceTheNetworkReturns() {
        activity = startMainActivity()
        val manager = activity.getSystemService(android.net.ConnectivityManager::class.java)!!
        // Kept so the connection can be restored later.
        val online = manager.activeNetworkInfo
        val network = manager.activeNetwork!!
        // With no active network info, the app sees no connection as the dialog opens.
        shadowOf(manager).setActiveNetworkInfo(null)
        activity.openUserStories(FrequentUser("Alice Sample", "1001", false, "", "alice", 1L))
        var posts: PostsFragment? = null
        assertTrue(settle { posts = activity.shown<UserPostStoriesFragment>()?.postsFragment; posts?.view != null })
        settle()
        assertEquals(View.VISIBLE, posts!!.v(R.id.txt_warning).visibility)
        assertEquals(activity.getString(R.string.connectInternet), ShadowToast.getTextOfLatestToast())
        assertEquals(0, posts!!.postAdapter.itemCount)

        shadowOf(manager).setActiveNetworkInfo(online)
        // Every registered callback, iterated from a copy of the list, is told the network is
        // back.
        shadowOf(manager).networkCallbacks.toList().forEach { it.onAvailable(network) }
        assertTrue(settle { posts!!.postAdapter.itemCount == 3 })
        assertEquals(View.GONE, posts!!.v(R.id.txt_warning).visibility)
    }

    @Test
    fun aFailedLoadMoreSaysSoAndKeepsThePage() {
        val posts = openPosts("alice", "1001")
        // Stopping the server makes the next page request fail while the first page stays on
        // screen.
        app.server.stop()
        posts.grid().row(2).findViewById<View>(R.id.btn_loadmore)!!.performClick()
        assertTrue(settle { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.loadMoreError) })
        assertEquals(3, posts.postAdapter.itemCount)
        assertEquals(View.VISIBLE, posts.grid().row(2).findViewById<View>(R.id.btn_loadmore)!!.visibility)
    }

    @Test
    fun aLoadMoreWhoseAnswerBreaksOffSaysSo() {
        val posts = openPosts("alice", "1001")
        // a server that hangs up on every request: the fetch fails with neither a refused connection nor an answer
        val hangUp = java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())
        // A daemon thread, so it cannot keep the JVM alive; it closes each accepted connection at
        // once, and the loop ends once the socket is closed.
        kotlin.concurrent.thread(isDaemon = true) { while (!hangUp.isClosed) runCatching { hangUp.accept().close() } }
        // Points later requests at the hanging-up socket through the system property.
        System.setProperty(ServiceHosts.SERVER_PROPERTY, "http://127.0.0.1:${hangUp.localPort}")
        posts.grid().row(2).findViewById<View>(R.id.btn_loadmore)!!.performClick()
        assertTrue(settle { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.loadMoreError) })
        // Closing the socket ends the accept loop.
        hangUp.close()
    }

    @Test
    fun deletingADownloadedPostElsewhereUnmarksItsTile() {
        val alice = FrequentUser("Alice Sample", "1001", false, "", "alice", 1L)
        val clip = PostContentModel("2002", "2002", true, "", "", "", "/downloads/2002.mp4")
        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<DataRepository>().addPostInDatabase(LocalPostModel("2002", "A short clip", "CSmplVideo1", alice, listOf(clip), true))
        }
        val posts = openPosts("alice", "1001")
        assertEquals(View.VISIBLE, posts.grid().row(1).findViewById<View>(R.id.btn_play)!!.visibility)
        // The broadcast carries the deleted post ids; the play button on that tile must go away.
        activity.sendBroadcast(Intent("deletedItemsbroadcast").putStringArrayListExtra("ids", arrayListOf("2002")))
        assertTrue(settle { posts.grid().row(1).findViewById<View>(R.id.btn_play)!!.visibility == View.GONE })
        // Once unmarked, a tap opens the download preview instead of the viewer.
        posts.tile(1).performClick()
        assertTrue(settle { activity.shown<PostDownloadFragment>() != null })
    }
}
