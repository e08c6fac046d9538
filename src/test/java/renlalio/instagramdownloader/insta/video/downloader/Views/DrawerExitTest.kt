package renlalio.instagramdownloader.insta.video.downloader.Views

import android.content.Context
import android.net.ConnectivityManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.ui.dialog.MessageDialog
import app.ui.dialog.RateUsDialog
import app.ui.sheets.ExitBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel
import renlalio.instagramdownloader.insta.video.downloader.R
import testsupport.AppRule
import testsupport.DrawerSupport.database
import testsupport.DrawerSupport.home
import testsupport.DrawerSupport.idleFor
import testsupport.idleUntil
import testsupport.DrawerSupport.io
import testsupport.DrawerSupport.launchMain
import testsupport.DrawerSupport.prefs
import testsupport.DrawerSupport.settle
import testsupport.DrawerSupport.shownDialog
import testsupport.DrawerSupport.tapDrawerItem
import testsupport.DrawerSupport.view

/** Back on Home: leaving the app (jobs 14.1 to 14.4). */
@RunWith(RobolectricTestRunner::class)
class DrawerExitTest {
    @get:Rule
    val app = AppRule()

    private fun queued(id: Int) = UpdateProgressModel(0, 0, id, "file$id.mp4", "resumed", true,
        null, "title $id", "batch", "code$id", "post", "group", "http://127.0.0.1:1/$id.mp4")

    private fun goOffline() {
        val connectivity = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    @Test
    fun leavingWithDownloadsQueuedAsksFirstAndLinksToDownloads() {
        val activity = launchMain()
        settle() // the start resets interrupted downloads; queue two after it
        io { database().getDao().insertProgress(queued(1)); database().getDao().insertProgress(queued(2)) }

        activity.onBackPressed()
        assertTrue(idleUntil { shownDialog() is MessageDialog })
        var dialog = shownDialog() as MessageDialog
        assertEquals(activity.getString(R.string.wanttoexit), dialog.view<TextView>(R.id.txt_title).text.toString())
        val message = dialog.view<TextView>(R.id.txt_message).text
        assertEquals(activity.getString(R.string.files_in_Queue).replace("$$$", "2 " + activity.getString(R.string.files)), message.toString())
        assertEquals(activity.getString(R.string.cancelallandexit), dialog.view<TextView>(R.id.btn_positive).text.toString())
        assertEquals(activity.getString(R.string.cancel), dialog.view<TextView>(R.id.btn_negative).text.toString())

        // The count is a link to the Downloads tab.
        val link = (message as Spanned).getSpans(0, message.length, ClickableSpan::class.java).single()
        assertEquals("2 files", message.subSequence(message.getSpanStart(link), message.getSpanEnd(link)).toString())
        link.onClick(dialog.view(R.id.txt_message))
        idleFor(500)
        assertFalse(dialog.isShowing)
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.mainViewPager)!!.currentItem)

        // Back from Downloads goes Home; back again asks again; Cancel keeps the app.
        activity.onBackPressed()
        idleFor(500)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.mainViewPager)!!.currentItem)
        activity.onBackPressed()
        assertTrue(idleUntil { shownDialog() is MessageDialog && shownDialog() !== dialog })
        dialog = shownDialog() as MessageDialog
        dialog.view<TextView>(R.id.btn_negative).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        assertTrue(idleUntil { shownDialog() is MessageDialog && shownDialog() !== dialog })
        (shownDialog() as MessageDialog).view<TextView>(R.id.btn_positive).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyDownloadsInProgressHoldTheExitNotOnesAnEarlierRunLeftOrFinished() {
        // Left "resumed" by an earlier run: the start marks it interrupted.
        io { database().getDao().insertProgress(queued(1)) }
        val activity = launchMain()
        settle()
        io { database().getDao().insertProgress(queued(2).copy(status = "completed")) }
        activity.onBackPressed()
        assertTrue(idleUntil { shownDialog() is RateUsDialog })
    }

    @Test
    fun onceRatedFromTheDrawerLeavingNoLongerAsksForARating() {
        goOffline()
        val activity = launchMain()
        activity.tapDrawerItem(R.id.btn_rateus)
        (shownDialog() as RateUsDialog).view<ViewGroup>(R.id.ratingBar).getChildAt(4).performClick()
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.taptoexit) })
        assertFalse(shownDialog() is RateUsDialog)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theFirstExitAsksForARating() {
        val activity = launchMain()
        activity.onBackPressed()
        assertTrue(idleUntil { shownDialog() is RateUsDialog })
        val dialog = shownDialog() as RateUsDialog
        assertEquals(View.GONE, activity.home.requireView().view<View>(R.id.progressView).visibility)
        val exit = dialog.view<TextView>(R.id.btn_positive)
        assertEquals(View.VISIBLE, exit.visibility)
        assertEquals(activity.getString(R.string.exit), exit.text.toString())
        exit.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backActsPerTabAfterTheScreenIsRecreated() {
        prefs().edit().putBoolean("isNotNew", true).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        controller.recreate()
        settle()
        val activity = controller.get()
        activity.setCurrentTab(2)
        settle()
        activity.onBackPressed()
        idleFor(500)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.mainViewPager)!!.currentItem)
        activity.onBackPressed()
        assertTrue(idleUntil { shownDialog() is RateUsDialog })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aRatingOnExitOpensTheStoreAndLeaves() {
        val activity = launchMain()
        activity.onBackPressed()
        assertTrue(idleUntil { shownDialog() is RateUsDialog })
        (shownDialog() as RateUsDialog).view<ViewGroup>(R.id.ratingBar).getChildAt(3).performClick()
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAnExitAdBackMustBePressedTwice() {
        goOffline() // no exit ad loads
        val activity = launchMain { putBoolean("starClicked", true) }
        assertNull(activity.home.nativeAd)

        activity.onBackPressed()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.taptoexit) })
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(idleUntil { activity.isFinishing })
    }

    @Test
    fun withAnExitAdTheExitSheetShowsItAndLeaves() {
        val activity = launchMain { putBoolean("starClicked", true) }
        assertTrue(idleUntil { activity.home.nativeAd != null })

        activity.onBackPressed()
        assertTrue(idleUntil { activity.home.childFragmentManager.findFragmentByTag("bottom sheet exit") != null })
        val sheet = activity.home.childFragmentManager.findFragmentByTag("bottom sheet exit") as ExitBottomSheet
        idleFor(500)
        val title = sheet.requireView().view<TextView>(R.id.native_ad_title)
        assertEquals(activity.home.nativeAd!!.getAdvertiserName(), title.text.toString())
        assertFalse(activity.isFinishing)
        sheet.requireView().view<TextView>(R.id.btn_exit).performClick()
        assertTrue(activity.isFinishing)
    }
}
