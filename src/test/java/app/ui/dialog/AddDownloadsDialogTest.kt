/*
 * Robolectric tests of the more-downloads dialog that the Get more button on a user's Posts tab
 * opens. Watching the rewarded ad raises the saved free count from 6 to 12; the tab shows the new
 * count and a toast confirms it. With the download interstitial turned off in remote config, the
 * dialog opens on its no-video panel, and try again still leads to a rewarded ad. Closing gives
 * nothing, unregisters the dialog's ad listener and lets a fresh dialog open on the next tap.
 */
package app.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.ui.listeners.PostsFragment
import app.ui.ownstories.UserPostStoriesFragment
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
import testsupport.AppRule
import testsupport.settle
import testsupport.shown
import testsupport.startMainActivity
import testsupport.withRemoteConfig

@RunWith(RobolectricTestRunner::class)
class AddDownloadsDialogTest {
    @get:Rule val app = AppRule()

    private lateinit var activity: MainActivity
    private lateinit var posts: PostsFragment

    /** The more-downloads dialog as the Posts tab's "Get more" opens it. */
    private fun openDialog(): AddDownloadsDialog {
        // Starts the app and opens alice's user screen, whose Posts tab holds the Get more button.
        activity = startMainActivity()
        activity.openUserStories(FrequentUser("Alice Sample", "1001", false, "", "alice", 1L))
        // The elvis operator binds tighter than the comparison, so a missing fragment or adapter
        // counts as 0 rows and the wait goes on.
        settle { activity.shown<UserPostStoriesFragment>()?.postsFragment?.postAdapter?.itemCount ?: 0 > 0 }
        posts = activity.shown<UserPostStoriesFragment>()!!.postsFragment!!
        posts.requireView().findViewById<View>(R.id.btn_addDownloads)!!.performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as? AddDownloadsDialog
        assertNotNull("the more-downloads dialog opens", dialog)
        assertTrue(dialog!!.isShowing)
        return dialog
    }

    private fun AddDownloadsDialog.v(id: Int): View = findViewById<View>(id)!!
    /**
     * Reads the saved free download count, which starts at 6; one rewarded ad adds 6, giving 12.
     */
    private fun freeCount() = PreferenceManager.getDefaultSharedPreferences(activity).getInt("freevideoscount", 6)
    private fun shownCount() = posts.requireView().findViewById<TextView>(R.id.txt_remainingdownload)!!.text.toString()

    @Test
    fun watchingTheAdAddsSixDownloads() {
        val dialog = openDialog()
        assertTrue(settle { dialog.v(R.id.btn_watch).visibility == View.VISIBLE })
        // Once the watch button is visible, the loading panel must no longer show.
        assertEquals(View.INVISIBLE, dialog.v(R.id.layout_loading).visibility)
        // Preference listeners are held weakly; what the screen registered without keeping may go.
        System.gc()
        dialog.v(R.id.btn_watch).performClick()
        assertTrue(settle { !dialog.isShowing })
        // The count went from 6 to 12 and the dialog closed on its own after the reward.
        assertEquals(12, freeCount())
        assertEquals(activity.getString(R.string.moreVideosAdded), ShadowToast.getTextOfLatestToast())
        assertEquals("12", shownCount())
        // The class-level isOpen flag is cleared once the dialog has closed.
        assertFalse(AddDownloadsDialog.isOpen)
    }

    /**
     * Remote config switches the download interstitial off, so the dialog starts on its no-video
     * panel with the main panel gone.
     */
    @Test
    fun withoutAnAdTheNoVideoPanelShowsAndTryAgainGetsARewardedOne() = withRemoteConfig(
        """{"app_ads_setting_release": {"Download_Interstitial": {"show": false, "priority": 0}}}"""
    ) {
        val dialog = openDialog()
        assertEquals(View.VISIBLE, dialog.v(R.id.layout_noVideo).visibility)
        assertEquals(View.GONE, dialog.v(R.id.layout_6up_main).visibility)

        // Try again shows the main panel at once, without idling; the watch button appears only
        // after the wait.
        dialog.v(R.id.btn_tryagain).performClick()
        assertEquals(View.VISIBLE, dialog.v(R.id.layout_6up_main).visibility)
        assertTrue(settle { dialog.v(R.id.btn_watch).visibility == View.VISIBLE })
        dialog.v(R.id.btn_watch).performClick()
        assertTrue(settle { !dialog.isShowing })
        assertEquals(12, freeCount())
        assertEquals(activity.getString(R.string.moreVideosAdded), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closeLeavesTheCountAndTheDialogCanOpenAgain() {
        val dialog = openDialog()
        dialog.v(R.id.btn_close).performClick()
        assertTrue(settle { !dialog.isShowing })
        assertFalse(AddDownloadsDialog.isOpen)
        // Close grants no reward, so the count stays at 6.
        assertEquals(6, freeCount())
        // Closing removes the dialog's ad listener from the activity's list.
        assertTrue(activity.downloadAdListeners.isEmpty())
        posts.requireView().findViewById<View>(R.id.btn_addDownloads)!!.performClick()
        settle()
        // The second tap shows a new dialog rather than reshowing the closed one.
        assertTrue(ShadowDialog.getLatestDialog() !== dialog && ShadowDialog.getLatestDialog().isShowing)
    }
}
