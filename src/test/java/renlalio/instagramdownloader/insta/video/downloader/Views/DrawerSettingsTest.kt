/*
 * Tests the Settings dialog opened from the drawer: switching language, clearing the cache, and
 * logging out. The language test changes the JVM default locale and Robolectric's qualifiers, and
 * an After method restores the locale. Login state is set up through storeLogin together with the
 * "islogedin" preference. Results are checked in three places: shared preferences, the database
 * tables, and the Settings views. Toasts and dialogs appear asynchronously, so the tests wait for
 * them with idleUntil.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.language.picker.LanguageDialogFragment
import app.ui.dialog.MessageDialog
import app.ui.ownstories.SettingsFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.R
import testsupport.AppRule
import testsupport.DrawerSupport.database
import testsupport.DrawerSupport.frequentUser
import testsupport.DrawerSupport.home
import testsupport.DrawerSupport.idleFor
import testsupport.idleUntil
import testsupport.DrawerSupport.io
import testsupport.DrawerSupport.launchMain
import testsupport.DrawerSupport.prefs
import testsupport.DrawerSupport.settle
import testsupport.DrawerSupport.shownDialog
import testsupport.DrawerSupport.storeLogin
import testsupport.DrawerSupport.tapDrawerItem
import testsupport.DrawerSupport.view
import java.util.Locale

/** Settings, opened from the drawer: language, clear cache, log out (jobs 13.1 to 13.3). */
@RunWith(RobolectricTestRunner::class)
class DrawerSettingsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Captured when the test instance is built, before any test changes the default locale.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * settle runs the pending fragment transaction, so the fragment can be found by its tag
     * afterwards.
     */
    private fun openSettings(activity: MainActivity): SettingsFragment {
        activity.tapDrawerItem(R.id.btn_settings)
        settle()
        return activity.supportFragmentManager.findFragmentByTag("settingsfragment") as SettingsFragment
    }

    /**
     * Each tab uses a custom view, and its label lives in that view's text child. Position 1 is
     * Home and position 2 is Downloads.
     */
    private fun tabLabel(activity: MainActivity, position: Int) =
        activity.findViewById<TabLayout>(R.id.mainTabLayout)!!.getTabAt(position)!!.customView!!.view<TextView>(R.id.text).text.toString()

    @Test
    fun choosingALanguageSavesItRestartsTheMainScreenInItAndTheSplashAppliesIt() {
        val activity = launchMain()
        // The activity starts in English, so the changes below can be attributed to the picked
        // language.
        assertEquals("Home", tabLabel(activity, 1))
        val settings = openSettings(activity)
        settings.requireView().view<View>(R.id.btn_language).performClick()
        idleFor(500)
        val picker = activity.supportFragmentManager.findFragmentByTag("LanguageDialog") as LanguageDialogFragment
        val rows = picker.requireView().view<RecyclerView>(R.id.rv_languages)
        // Only rows that are laid out are counted, so this also checks that both languages fit on
        // screen.
        assertEquals(listOf("English", "Español"), (0 until rows.childCount).map { rows.getChildAt(it).view<TextView>(R.id.tvLanguageName).text.toString() })

        // The language in use is checked; picking it again changes nothing.
        assertTrue(rows.getChildAt(0).view<RadioButton>(R.id.radioLangSelecter).isChecked)
        // Picking the language already in use starts no activity and leaves the picker open.
        rows.getChildAt(0).performClick()
        idleFor(500)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(picker.dialog!!.isShowing)

        // Choosing Español stores the code "es" and the display name, then restarts MainActivity
        // in a new, cleared task.
        rows.getChildAt(1).performClick()
        idleFor(500)
        assertEquals("es", prefs().getString("Locale.Helper.Selected.Language", null))
        assertEquals("Español", prefs().getString("SelectedLanguageName", null))
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // CLEAR_TASK works only with NEW_TASK; else the screens in the old language stay below
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // The restart intent is built into a new activity, so the check covers what a real restart
        // would show.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        idleFor(500)
        assertEquals("Inicio", tabLabel(restarted, 1))
        assertEquals("Descargas", tabLabel(restarted, 2))
        assertEquals("Descargar", restarted.home.requireView().view<TextView>(R.id.btn_download).text.toString())
        assertEquals("Español", openSettings(restarted).requireView().view<TextView>(R.id.txt_lang_selected).text.toString())

        // The next start of the app: the device language again, until the splash applies the saved one.
        Locale.setDefault(Locale.US)
        RuntimeEnvironment.setQualifiers("en-rUS")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        assertEquals("es", splash.resources.configuration.locales[0].language)
        assertEquals("Inicio", splash.getString(R.string.home))
    }

    @Test
    fun clearCacheEmptiesTheFrequentUsersAndLogsOut() {
        // Two frequent users are stored, so Home's frequent row is shown at launch.
        io { database().getDao().insertFrequentUsers(frequentUser(1, 1000), frequentUser(2, 2000)) }
        storeLogin()
        val activity = launchMain { putBoolean("islogedin", true) }
        val frequentRow = activity.home.requireView().view<View>(R.id.layout_frequentlysearch)
        // The row appears once Home has read the users from the database.
        assertTrue(idleUntil { frequentRow.visibility == View.VISIBLE })
        val settings = openSettings(activity)
        settings.requireView().view<View>(R.id.btn_clear_cache).performClick()
        // Clear cache asks for confirmation through a MessageDialog before it changes anything.
        val dialog = shownDialog() as MessageDialog
        assertEquals(activity.getString(R.string.clear_cache), dialog.view<TextView>(R.id.txt_title).text.toString())
        assertEquals(activity.getString(R.string.clear_cache_msg), dialog.view<TextView>(R.id.txt_message).text.toString())
        assertEquals(activity.getString(R.string.confirm), dialog.view<TextView>(R.id.btn_positive).text.toString())

        dialog.view<TextView>(R.id.btn_positive).performClick()
        // Confirming clears more than the frequent users. It also deletes the stored Instagram
        // users and sets "islogedin" to false, and the logout label turns grey.
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.clearedAppCache) })
        assertFalse(dialog.isShowing)
        // A raw query counts the rows directly, without depending on any DAO method.
        assertEquals(0, io { database().query("SELECT * FROM FrequentUser", null).use { it.count } })
        assertTrue(io { database().getDao().getInstagramUsers() }.isEmpty())
        assertFalse(prefs().getBoolean("islogedin", true))
        val grey = ContextCompat.getColor(activity, R.color.txt_sub)
        assertEquals(grey, settings.requireView().view<TextView>(R.id.txt_logout).currentTextColor)
        // Home's frequent users row is gone with them.
        assertTrue(idleUntil { frequentRow.visibility == View.GONE })
    }

    @Test
    fun logOutIsOfferedWhenAUserIsStoredAndRemovesIt() {
        // A user is stored and the login preference is set, so Settings offers log out.
        storeLogin()
        val activity = launchMain { putBoolean("islogedin", true) }
        val settings = openSettings(activity)
        // The row takes its action once the stored user has been looked up.
        assertTrue(idleUntil { settings.requireView().view<View>(R.id.btn_logout).performClick(); shownDialog() is MessageDialog })
        val dialog = shownDialog() as MessageDialog
        assertEquals(activity.getString(R.string.logoutInsta), dialog.view<TextView>(R.id.txt_title).text.toString())
        assertEquals(activity.getString(R.string.logout_msg), dialog.view<TextView>(R.id.txt_message).text.toString())

        // Confirming deletes the stored users, clears the login preference and greys the logout
        // label, the same as clear cache does.
        dialog.view<TextView>(R.id.btn_positive).performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.userLogedOut) })
        assertTrue(io { database().getDao().getInstagramUsers() }.isEmpty())
        assertFalse(prefs().getBoolean("islogedin", true))
        assertEquals(ContextCompat.getColor(activity, R.color.txt_sub), settings.requireView().view<TextView>(R.id.txt_logout).currentTextColor)
    }

    @Test
    fun withNoUserStoredLogOutAsksToLogInFirst() {
        val activity = launchMain()
        val settings = openSettings(activity)
        val grey = ContextCompat.getColor(activity, R.color.txt_sub)
        // The grey label shows that the lookup of a stored user has finished and found none.
        assertTrue(idleUntil { settings.requireView().view<TextView>(R.id.txt_logout).currentTextColor == grey })
        // With no stored user, a tap shows the loginFirst toast and no confirmation dialog.
        settings.requireView().view<View>(R.id.btn_logout).performClick()
        idleFor(100)
        assertEquals(activity.getString(R.string.loginFirst), ShadowToast.getTextOfLatestToast())
        assertFalse(shownDialog() is MessageDialog)
    }
}
