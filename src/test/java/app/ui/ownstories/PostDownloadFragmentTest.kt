/*
 * Checks the preview that opens when a tile in the logged-in user's story tray is tapped. It
 * covers the free-download limit and the paid path, the video slide, the owner's profile links and
 * the back button. `previewStory` logs in and opens the tray once per test, then taps a tile and
 * waits for the preview fragment to be shown. Download results are read back from the app database
 * on the IO dispatcher.
 */
package app.ui.ownstories

import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.dialog.AddDownloadsDialog
import renlalio.instagramdownloader.insta.video.downloader.Views.VideoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import testsupport.AppRule
import testsupport.appDatabase
import testsupport.logInAs
import testsupport.row
import testsupport.settle
import testsupport.shown
import testsupport.startMainActivity

@RunWith(RobolectricTestRunner::class)
class PostDownloadFragmentTest {
    @get:Rule val app = AppRule()

    private lateinit var activity: MainActivity

    /** The preview of one of alice's stories, as a tap on its tile in the story tray opens it. */
    private fun previewStory(tile: Int): PostDownloadFragment {
        // The log-in and the tray button run only on the first call in a test. A second call, as
        // after the purchase below, reuses the same activity and just taps a tile again.
        if (!::activity.isInitialized) {
            app.logInAs("alice", "alice-pass", "1001")
            activity = startMainActivity()
            activity.findViewById<View>(R.id.btn_stories)!!.performClick()
        }
        var tray: OwnStoriesFragment? = null
        // The tray is ready only once its adapter has rows; `row(tile)` would have nothing to
        // click before that.
        settle { tray = activity.shown(); tray != null && tray!!.postAdapter.itemCount > 0 }
        (tray!!.requireView().findViewById<RecyclerView>(R.id.rv_content)!!).row(tile).findViewById<View>(R.id.img_post_item)!!.performClick()
        var preview: PostDownloadFragment? = null
        // The preview opens asynchronously, so the test waits for it before asserting and
        // returning.
        settle { preview = activity.shown(); preview != null }
        assertNotNull("the preview opens", preview)
        return preview!!
    }

    private fun PostDownloadFragment.v(id: Int): View = requireView().findViewById<View>(id)!!
    /**
     * This is the same default preferences file the app reads, so values written here take effect
     * on the next preview opened.
     */
    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext())
    /**
     * Runs the DAO call named `deleteUsersByName` with `runBlocking` on the IO dispatcher, keeping
     * database work off the main thread. The tests use its Boolean result for the given id.
     */
    private fun saved(id: String) = runBlocking(Dispatchers.IO) { appDatabase().getDao().deleteUsersByName(id) }

    @Test
    fun outOfFreeDownloadsThePreviewOffersMoreAndAPaidUserHasNoLimit() {
        // `commit()` writes synchronously, so the preview opened next already sees zero free
        // downloads and shows "0" remaining.
        prefs().edit().putInt("freevideoscount", 0).commit()
        val preview = previewStory(0)
        assertEquals("0", (preview.v(R.id.txt_remainingdownload) as TextView).text.toString())
        // With no downloads left, the free download button takes the place of the premium button.
        assertTrue(preview.v(R.id.btn_download_premium).visibility != View.VISIBLE)
        preview.v(R.id.btn_download).performClick()
        settle()
        // Tapping download with nothing left shows the get-more dialog instead of downloading, and
        // the preview stays open under it.
        assertTrue(ShadowDialog.getLatestDialog() is AddDownloadsDialog && ShadowDialog.getLatestDialog().isShowing)
        assertNotNull("the preview stays", activity.shown<PostDownloadFragment>())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_close)!!.performClick()
        preview.v(R.id.btn_back).performClick()
        settle()
        assertFalse(saved("3001_1001"))

        // a purchase lifts the limit
        prefs().edit().putString("purchaseId", "lifetime").commit()
        // With a purchase id stored, the reopened preview shows the premium button and hides the
        // free-download block.
        val paid = previewStory(0)
        assertEquals(View.VISIBLE, paid.v(R.id.btn_download_premium).visibility)
        assertEquals(View.INVISIBLE, paid.v(R.id.layout_nonpremium).visibility)
        paid.v(R.id.btn_download_premium).performClick()
        // The paid download runs through the network and database, so it gets a longer wait than
        // the default `settle`.
        assertTrue(settle(15_000) { saved("3001_1001") })
    }

    @Test
    fun aVideoSlidePlaysInTheVideoScreen() {
        val preview = previewStory(1)
        // The slider's first child is a ViewPager2, whose own first child is the RecyclerView
        // holding the slides.
        val pages = (preview.v(R.id.imageSlider) as android.view.ViewGroup).getChildAt(0) as ViewPager2
        (pages.getChildAt(0) as RecyclerView).row(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, started.component!!.className)
        // A preview plays from the server: the extra is `urls`, not `paths` as for a downloaded
        // file, and `online` is true, with `false` as the default so a missing extra fails.
        assertEquals(app.server.baseUrl() + "/media/clip.mp4", started.getStringExtra("selected"))
        assertEquals(arrayListOf(app.server.baseUrl() + "/media/clip.mp4"), started.getStringArrayListExtra("urls"))
        assertTrue(started.getBooleanExtra("online", false))
    }

    @Test
    fun theStoryOwnersNameAndPictureOpenTheirProfile() {
        val preview = previewStory(0)
        assertEquals("alice", (preview.v(R.id.txt_name_top) as TextView).text.toString())
        // The name and the picture each open the profile. The profile's back button closes the
        // first one before the picture is tried.
        preview.v(R.id.txt_name_top).performClick()
        var profile: UserPostStoriesFragment? = null
        assertTrue(settle { profile = activity.shown(); profile != null })
        assertEquals("alice", profile!!.user!!.username)
        profile!!.requireView().findViewById<View>(R.id.btn_back)!!.performClick()
        settle()
        preview.v(R.id.img_profile_top).performClick()
        assertTrue(settle { activity.shown<UserPostStoriesFragment>() != null })
    }

    @Test
    fun getMoreOpensTheDialogAndBackClosesThePreview() {
        val preview = previewStory(0)
        // Get-more opens the same dialog as running out of downloads. Closing it and going back
        // returns to the story tray without saving anything.
        preview.v(R.id.btn_addDownloads).performClick()
        settle()
        assertTrue(ShadowDialog.getLatestDialog() is AddDownloadsDialog && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_close)!!.performClick()
        settle()
        preview.v(R.id.btn_back).performClick()
        settle()
        assertNull(activity.shown<PostDownloadFragment>())
        assertNotNull(activity.shown<OwnStoriesFragment>())
        assertFalse(saved("3001_1001"))
    }
}
