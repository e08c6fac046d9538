/*
 * Exercises the Story tab of a user's profile dialog under Robolectric, against the sample server
 * that AppRule runs. Most tests log in with logInAs first and then call openStoryTab, which starts
 * MainActivity, opens alice's dialog and switches it to tab 1. The tests then read the
 * StoryFragment's highlight strip (rv_top) and item grid (rv_content). Downloads go through the
 * PostDownloadFragment preview and are checked in the Room database and in the "freevideoscount"
 * preference. The activity field is set by openStoryTab, or directly in the session test, so
 * freeCount works only after one of them has run.
 */
package app.ui.listeners

import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ownstories.PostDisplayFragment
import app.ui.ownstories.PostDownloadFragment
import app.ui.ownstories.UserPostStoriesFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import testsupport.AppRule
import testsupport.appDatabase
import testsupport.logInAs
import testsupport.relayout
import testsupport.row
import testsupport.serveEditedSample
import testsupport.settle
import testsupport.shown
import testsupport.startMainActivity

@RunWith(RobolectricTestRunner::class)
class StoryFragmentTest {
    @get:Rule val app = AppRule()

    /**
     * Set on each start of MainActivity. freeCount reads preferences through it, so it is
     * uninitialised until openStoryTab or the session test has run.
     */
    private lateinit var activity: MainActivity

    /** alice's profile dialog (MainActivity.openUserStories) switched to its Story tab. */
    private fun openStoryTab(waitForItems: Boolean = true): StoryFragment {
        activity = startMainActivity()
        // The id "1001" and username "alice" match the account that logInAs uses, and the item ids
        // asserted below end in "_1001".
        activity.openUserStories(FrequentUser("Alice Sample", "1001", false, app.server.baseUrl() + "/media/alice.jpg", "alice", 1L))
        var dialog: UserPostStoriesFragment? = null
        // Waiting for the dialog's view as well as the dialog makes sure the TabLayout can be
        // looked up on the next step.
        settle { dialog = activity.shown(); dialog?.view != null }
        assertNotNull("the profile dialog opens", dialog)
        // Tab index 1 is the Story tab. Selecting it is what gives the dialog a storyFragment to
        // read on the next line.
        dialog!!.requireView().findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        val story = dialog!!.storyFragment!!
        settle { story.view != null }
        // The logged-out test passes false, because no items load there and this assertion would
        // fail.
        if (waitForItems) assertTrue("the highlight's items show", settle { story.postsAdapter.itemCount > 0 })
        // Runs before the tests look up grid and strip rows through row().
        relayout(story.requireView())
        return story
    }

    private fun StoryFragment.v(id: Int): View = requireView().findViewById<View>(id)!!
    private fun StoryFragment.top() = v(R.id.rv_top) as RecyclerView
    private fun StoryFragment.grid() = v(R.id.rv_content) as RecyclerView
    /**
     * Falls back to 6 when the preference is unset. The download test expects 6 − 2 = 4 after two
     * items and then 4 − 1 = 3 after one more.
     */
    private fun freeCount() = PreferenceManager.getDefaultSharedPreferences(activity).getInt("freevideoscount", 6)
    /**
     * Runs on the IO dispatcher and keeps only the ids for which the DAO's deleteUsersByName call
     * returns true. Tests compare the size of that list with the number of ids they expect.
     */
    private fun savedStories(vararg ids: String) = runBlocking(Dispatchers.IO) { ids.filter { appDatabase().getDao().deleteUsersByName(it) } }

    /** A second highlight for alice, with a photo and a video. */
    private fun secondHighlight() = app.serveEditedSample { data ->
        val alice = data.getAsJsonArray("accounts")[0].asJsonObject
        // Appends a "Food" highlight after alice's first one, so the strip gets two rows. Grid ids
        // join pk and user id: 3111 becomes "3111_1001". The second item carries a video.
        alice.getAsJsonArray("highlights").add(JsonParser.parseString(
            """{"id": "17900000002", "title": "Food", "cover": "photo3.png", "items": [
                {"pk": "3111", "taken_at": 1690000100, "image": "photo3.png"},
                {"pk": "3112", "taken_at": 1690000200, "image": "clip.jpg", "video": "clip.mp4"}]}"""))
    }

    @Test
    fun aUsersHighlightsAndTheFirstOnesItemsShow() {
        app.logInAs("alice", "alice-pass", "1001")
        val story = openStoryTab()
        // With the unedited sample data, alice has only the "Trips" highlight, and the grid shows
        // its single item, 3101.
        assertEquals(1, story.top().adapter!!.itemCount)
        assertEquals("Trips", story.top().row(0).findViewById<TextView>(R.id.txt_name)!!.text.toString())
        assertEquals(1, story.grid().adapter!!.itemCount)
        assertEquals("3101_1001", story.postsAdapter.postList[0].id)
        // No download of 3101 is stored, so its play button stays hidden. The last test stores one
        // and expects the button to show.
        assertEquals(View.GONE, story.grid().row(0).findViewById<View>(R.id.btn_play)!!.visibility)
        assertEquals(View.VISIBLE, story.v(R.id.btm).visibility)
        // The login prompt stays hidden because this test logged in first.
        assertEquals(View.GONE, story.v(R.id.layout_login).visibility)
    }

    @Test
    fun pickingAnotherHighlightShowsItsItems() {
        secondHighlight()
        app.logInAs("alice", "alice-pass", "1001")
        val story = openStoryTab()
        assertEquals(2, story.top().adapter!!.itemCount)
        // Row 1 is the added "Food" highlight. Tapping it replaces the grid's items and moves the
        // selected marker to that row.
        story.top().row(1).performClick()
        assertTrue(settle { story.postsAdapter.itemCount == 2 })
        assertEquals(listOf("3111_1001", "3112_1001"), story.postsAdapter.postList.map { it.id })
        // Row 1 holds item 3112, the one with a "video" entry.
        assertEquals(View.VISIBLE, story.grid().row(1).findViewById<View>(R.id.img_multipost_icon)!!.visibility)
        assertEquals(View.VISIBLE, story.top().row(1).findViewById<View>(R.id.img_story_selected)!!.visibility)
    }

    @Test
    fun selectingHighlightItemsAndDownloadingThemAndOneTapDownloadsOne() {
        secondHighlight()
        app.logInAs("alice", "alice-pass", "1001")
        val story = openStoryTab()
        story.top().row(1).performClick()
        settle { story.postsAdapter.itemCount == 2 }
        // After btn_select, taps on tiles toggle selection, so the counter reads "2" after the two
        // taps below.
        story.v(R.id.btn_select).performClick()
        story.grid().row(0).findViewById<View>(R.id.img_post_item)!!.performClick()
        story.grid().row(1).findViewById<View>(R.id.img_post_item)!!.performClick()
        assertEquals("2", (story.v(R.id.txt_number_of_selected) as TextView).text.toString())
        story.v(R.id.btn_download).performClick()
        var preview: PostDownloadFragment? = null
        assertTrue(settle { preview = activity.shown(); preview != null })
        // The remaining count is shown before the download starts: 6 free minus 2 selected gives
        // "4".
        assertEquals("4", preview!!.requireView().findViewById<TextView>(R.id.txt_remainingdownload)!!.text.toString())
        preview!!.requireView().findViewById<View>(R.id.btn_download)!!.performClick()
        // Its result is not asserted. It only gives the preview up to 2000 ms to close before the
        // toast is checked.
        settle(2_000) { activity.shown<PostDownloadFragment>() == null }
        assertEquals(activity.getString(R.string.startingDownload), ShadowToast.getTextOfLatestToast())
        assertEquals(4, freeCount())
        // The selection bar stays visible after the download starts.
        assertEquals(View.VISIBLE, story.v(R.id.layout_select).visibility)
        // Gives the downloads up to 15000 ms to store both items.
        assertTrue(settle(15_000) { savedStories("3111_1001", "3112_1001").size == 2 })
        assertEquals("the owner is stored under a name", "alice", runBlocking(Dispatchers.IO) {
            // The owner row for id 1001 is expected to hold "alice" in full_name, not the "Alice
            // Sample" passed to openUserStories.
            appDatabase().query("SELECT full_name FROM FrequentUser WHERE id = ?", arrayOf("1001")).use { it.moveToFirst(); it.getString(0) } })

        // one tap on the other highlight's item
        story.top().row(0).performClick()
        settle { story.postsAdapter.itemCount == 1 }
        // Outside selection mode, a single tap on the Trips tile opens the download preview for
        // that one item.
        story.grid().row(0).findViewById<View>(R.id.img_post_item)!!.performClick()
        assertTrue(settle { preview = activity.shown(); preview != null })
        preview!!.requireView().findViewById<View>(R.id.btn_download)!!.performClick()
        assertTrue(settle(15_000) { savedStories("3101_1001").size == 1 })
        assertEquals(3, freeCount())
    }

    @Test
    fun loggedOutTheStoryTabAsksForLogin() {
        // There is no logInAs here, so no items load and openStoryTab must not wait for them.
        val story = openStoryTab(waitForItems = false)
        assertTrue(settle { story.v(R.id.layout_login).visibility == View.VISIBLE })
        // The login prompt shows the profile's username.
        assertEquals("alice", (story.v(R.id.txt_name_mid) as TextView).text.toString())
        story.v(R.id.btn_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPrivateProfileOpenedAfterTheServiceEndedTheSessionAsksForLoginWithoutAWorkerCrash() {
        // From here the test starts MainActivity itself rather than calling openStoryTab. It needs
        // a Throwable collector installed before the activity starts, and it checks the Posts tab
        // first.
        app.logInAs("alice", "alice-pass", "1001")
        // Reads the session id that logInAs stored for the last saved account. It is sent below as
        // the sessionid cookie, so the server ends that exact session while the app still holds
        // it.
        val session = runBlocking(Dispatchers.IO) { appDatabase().getDao().getInstagramUsers().last().sessinId }
        val logout = java.net.URL(app.server.baseUrl() + "/accounts/logout/").openConnection() as java.net.HttpURLConnection
        // Redirects are not followed, so the 302 answer itself can be asserted.
        logout.instanceFollowRedirects = false
        logout.setRequestProperty("Cookie", "sessionid=$session")
        assertEquals(302, logout.responseCode)
        val crashes = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions that escape any thread. This is how a worker failure shows up in the
        // test instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            activity = startMainActivity()
            activity.openUserStories(FrequentUser("bob", "1002", true, app.server.baseUrl() + "/media/bob.jpg", "bob", 1L))
            var dialog: UserPostStoriesFragment? = null
            assertTrue(settle { dialog = activity.shown(); dialog?.postsFragment?.view != null })
            val posts = dialog!!.postsFragment!!
            // The Posts tab must fall back to its login prompt within 5000 ms once the server
            // rejects the ended session.
            assertTrue(settle(5_000) { posts.requireView().findViewById<View>(R.id.layout_login)!!.visibility == View.VISIBLE })
            dialog!!.requireView().findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
            val story = dialog!!.storyFragment!!
            assertTrue(settle { story.view != null })
            // Its result is ignored. It only gives background work up to 2000 ms to throw before
            // the empty list is asserted.
            settle(2_000) { crashes.isNotEmpty() }
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            // Restores the earlier handler even when an assertion fails, so later tests do not
            // keep collecting into this list.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun tappingADownloadedHighlightItemOpensTheViewer() {
        runBlocking(Dispatchers.IO) {
            // Stores a download whose id "3101_1001" and code "3101" match alice's first Trips
            // item. This makes the tile count as downloaded, so it shows a play button, and a tap
            // opens the viewer rather than the download preview.
            appDatabase().getDao().insertSuperStories(SuperStoryItem("", "1001", "17900000001", "", "alice", false, null, "t", 1920, 1080,
                false, false, "3101_1001", app.server.baseUrl() + "/media/photo2.jpg", "k", "3101", 1690000000, true, null))
        }
        app.logInAs("alice", "alice-pass", "1001")
        val story = openStoryTab()
        val tile = story.grid().row(0)
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.btn_play)!!.visibility)
        tile.findViewById<View>(R.id.img_post_item)!!.performClick()
        var viewer: PostDisplayFragment? = null
        assertTrue(settle { viewer = activity.shown(); viewer != null })
        // The viewer gets a LocalStoryModel holding exactly the one stored item.
        assertEquals("3101", (viewer!!.superLocalModel as LocalStoryModel).superStoryItemList.single().code)
    }
}
