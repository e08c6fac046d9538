/*
 * Checks the sheet that Home shows when its story button is pressed with nobody logged in. The
 * activity starts with the "isNotNew" preference set. A counting listener is put on Home's dismiss
 * callback, and the sheet is then opened twice. The first time it switches the explanation off and
 * goes to log-in, which closes the sheet without counting a dismissal. The second time it is
 * dismissed plainly, which counts one dismissal and starts no activity.
 */
package app.ui.sheets

import android.view.View
import androidx.preference.PreferenceManager
import app.data.listeners.DismissListener
import app.ui.listeners.HomeFragment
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
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import testsupport.AppRule
import testsupport.idleUntil

/** The "login required" sheet Home shows for the story tray while nobody is logged in. */
@RunWith(RobolectricTestRunner::class)
class LoginBottomSheetTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun theSheetOpensTheLoginOrReportsADismiss() {
        // The preference is written inside `also`, before `setup()`, so the activity already reads
        // it while it is created.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also {
            PreferenceManager.getDefaultSharedPreferences(it.get().applicationContext).edit().putBoolean("isNotNew", true).commit()
        }.setup().get()
        idleUntil()
        val home = activity.pagerAdapter!!.getFragmentOrNull(1) as HomeFragment
        var dismissals = 0
        // The listener replaces Home's own and only counts calls, so dismissals can be told apart
        // from a log-in request.
        home.dismissListener = object : DismissListener {
            override fun onDismiss() { dismissals++ }
        }
        fun openSheet(): LoginBottomSheet {
            home.requireView().findViewById<View>(R.id.btn_stories)!!.performClick()
            // The sheet is looked up by its tag in Home's child fragments; the wait fails the test
            // if it never appears.
            assertTrue(idleUntil { home.childFragmentManager.findFragmentByTag("loginbottomsheet") != null })
            return home.childFragmentManager.findFragmentByTag("loginbottomsheet") as LoginBottomSheet
        }

        val sheet = openSheet()
        val message = sheet.requireView().findViewById<View>(R.id.txt_loginmsg)!!
        assertEquals(View.VISIBLE, message.visibility)
        // The "why" switch hides the login message that shows when the sheet first opens.
        sheet.requireView().findViewById<View>(R.id.btn_whyneedlogin_switch)!!.performClick()
        assertEquals(View.GONE, message.visibility)

        // Log-in starts the login activity and removes the sheet. It does not count as a
        // dismissal, and it clears the static `isShowing` flag so the sheet can be opened again.
        sheet.requireView().findViewById<View>(R.id.btn_loginInsta)!!.performClick()
        idleUntil()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(home.childFragmentManager.findFragmentByTag("loginbottomsheet"))
        assertEquals("asking to log in is no dismissal", 0, dismissals)
        assertFalse(LoginBottomSheet.isShowing)

        openSheet().dismiss()
        idleUntil()
        assertEquals(1, dismissals)
        // The plain dismiss counted once and queued no activity: the log-in start was already
        // taken off the queue above.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
