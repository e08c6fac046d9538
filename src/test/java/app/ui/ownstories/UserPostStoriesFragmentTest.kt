/*
 * Checks the profile dialog the activity opens for a frequent user. `openProfile` waits until the
 * dialog's posts list has items, then returns it. The first test follows how selection mode in the
 * posts list locks the story tabs and the pager's swipe. It also checks that back, whether the
 * dialog's button or the system back, first leaves selection and only then closes the dialog. The
 * second test checks that the go-to-downloads button closes the dialog and moves the main pager to
 * the Downloads tab.
 */
package app.ui.ownstories

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ui.listeners.PostsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import testsupport.AppRule
import testsupport.settle
import testsupport.shown
import testsupport.startMainActivity

@RunWith(RobolectricTestRunner::class)
class UserPostStoriesFragmentTest {
    @get:Rule val app = AppRule()

    private lateinit var activity: MainActivity

    private fun openProfile(): UserPostStoriesFragment {
        // The user's picture points at the test server, so the dialog loads it without going
        // outside the test.
        activity.openUserStories(FrequentUser("Alice Sample", "1001", false, app.server.baseUrl() + "/media/alice.jpg", "alice", 1L))
        var dialog: UserPostStoriesFragment? = null
        // Elvis binds tighter than `>`, so this reads as `(count ?: 0) > 0`: while the dialog, its
        // posts fragment or its adapter is still null, the count is taken as 0 and the wait goes
        // on.
        settle { dialog = activity.shown(); dialog?.postsFragment?.postAdapter?.itemCount ?: 0 > 0 }
        assertNotNull("the profile dialog opens", dialog)
        return dialog!!
    }

    private fun UserPostStoriesFragment.v(id: Int): View = requireView().findViewById<View>(id)!!
    private fun PostsFragment.v(id: Int): View = requireView().findViewById<View>(id)!!

    @Test
    fun backLeavesSelectionThenClosesAndTheTabsLockDuringSelection() {
        activity = startMainActivity()
        val dialog = openProfile()
        val posts = dialog.postsFragment!!
        val pager = dialog.v(R.id.viewPager) as ViewPager2
        // Outside selection the tab view is not clickable and the pager takes swipes; selection
        // reverses both.
        assertFalse(dialog.v(R.id.storyTabView).isClickable)
        assertTrue(pager.isUserInputEnabled)

        posts.v(R.id.btn_select).performClick()
        assertTrue(dialog.v(R.id.storyTabView).isClickable)
        assertFalse(pager.isUserInputEnabled)

        // The first back only leaves selection: the select bar shows again, the tabs and swipe
        // return to normal, and the dialog stays.
        dialog.v(R.id.btn_back).performClick()
        assertEquals(View.VISIBLE, posts.v(R.id.layout_select).visibility)
        assertFalse(dialog.v(R.id.storyTabView).isClickable)
        assertTrue(pager.isUserInputEnabled)
        assertNotNull(activity.shown<UserPostStoriesFragment>())

        posts.v(R.id.btn_select).performClick()
        // System back behaves like the button: the first press only leaves selection and the
        // second closes the dialog.
        dialog.dialog!!.onBackPressed()
        assertEquals(View.VISIBLE, posts.v(R.id.layout_select).visibility)
        dialog.dialog!!.onBackPressed()
        settle()
        assertNull(activity.shown<UserPostStoriesFragment>())

        // Outside selection, a single press of the back button closes a freshly opened profile.
        openProfile().v(R.id.btn_back).performClick()
        settle()
        assertNull(activity.shown<UserPostStoriesFragment>())
    }

    @Test
    fun goToDownloadsOpensTheDownloadsTabAndClosesTheDialogs() {
        activity = startMainActivity()
        // Go-to-downloads moves the main pager to index 2, the Downloads tab, and removes the
        // profile dialog.
        openProfile().v(R.id.btn_gotoDownloads).performClick()
        settle()
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.mainViewPager)!!.currentItem)
        assertNull(activity.shown<UserPostStoriesFragment>())
    }
}
