/*
 * Tests each drawer item opened from Home's menu under Robolectric: the how-to sheet, rate us,
 * share, privacy policy and settings. Started activities are read back through the activity
 * shadow's nextStartedActivity, which returns them in order and null when none is left. onlyThese
 * turns on activity checking and registers fake resolvers, so the tests can show the fallbacks
 * used when no store app, browser or share target can handle an intent.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import app.ui.dialog.RateUsDialog
import app.ui.ownstories.SettingsFragment
import app.ui.sheets.HowToDownloadSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.R
import testsupport.AppRule
import testsupport.DrawerSupport.idleFor
import testsupport.DrawerSupport.launchMain
import testsupport.DrawerSupport.prefs
import testsupport.DrawerSupport.shownDialog
import testsupport.DrawerSupport.tapDrawerItem
import testsupport.DrawerSupport.view

/** The drawer's items, opened from Home's menu button (jobs 12.1 to 12.5). */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    @get:Rule
    val app = AppRule()

    /**
     * The sheet's ViewPager has three pages. Each tap on Next advances one page, and on the last
     * page Next reads finish and closes the sheet.
     */
    @Test
    fun howToSheetPagesThroughItsStepsAndCloses() {
        val activity = launchMain()
        activity.tapDrawerItem(R.id.btn_howtodownload)

        // Tapping the item closes the drawer before the sheet opens.
        assertFalse(activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!.isDrawerOpen(Gravity.START))
        val sheet = activity.supportFragmentManager.findFragmentByTag("howToDownload") as HowToDownloadSheet
        val view = sheet.requireView()
        // The three pages have one dot each.
        assertEquals(3, view.view<ViewPager>(R.id.vp_splash).adapter!!.count)
        assertEquals(3, view.view<ViewGroup>(R.id.pager_dots_below).childCount)

        // The extra idle time lets the page change settle before the index is read.
        view.view<TextView>(R.id.btn_next).performClick()
        idleFor(1000)
        assertEquals("2", view.view<TextView>(R.id.txt_index).text.toString())
        assertEquals(activity.getString(R.string.htd_t_2), view.view<TextView>(R.id.txt_vpbs_sub).text.toString())

        view.view<TextView>(R.id.btn_next).performClick()
        idleFor(1000)
        assertEquals("3", view.view<TextView>(R.id.txt_Step).text.toString())
        assertEquals(activity.getString(R.string.htd_t_3), view.view<TextView>(R.id.txt_vpbs_sub).text.toString())
        assertEquals(activity.getString(R.string.finish), view.view<TextView>(R.id.btn_next).text.toString())

        // On the last page, Next dismisses the sheet and clears its static isShowing flag.
        view.view<TextView>(R.id.btn_next).performClick()
        idleFor(1000)
        assertNull(activity.supportFragmentManager.findFragmentByTag("howToDownload"))
        assertFalse(HowToDownloadSheet.isShowing)

        // Opened again, Skip closes it on the first page.
        activity.tapDrawerItem(R.id.btn_howtodownload)
        // The reopened sheet starts again at page 1, and Skip closes it from there.
        val again = activity.supportFragmentManager.findFragmentByTag("howToDownload") as HowToDownloadSheet
        assertEquals("1", again.requireView().view<TextView>(R.id.txt_index).text.toString())
        again.requireView().view<TextView>(R.id.btn_skip).performClick()
        idleFor(1000)
        assertNull(activity.supportFragmentManager.findFragmentByTag("howToDownload"))
    }

    @Test
    fun rateUsSendsLowRatingsToFeedbackMailAndHighOnesToTheStore() {
        val activity = launchMain()
        activity.tapDrawerItem(R.id.btn_rateus)
        var dialog = shownDialog() as RateUsDialog
        // Any star tap sets starClicked, so it has to start as false for the check below.
        assertFalse(prefs().getBoolean("starClicked", false))
        // Three stars: a feedback mail to the app's address, the app keeps running.
        dialog.view<ViewGroup>(R.id.ratingBar).getChildAt(2).performClick()
        idleFor(100)
        assertTrue(prefs().getBoolean("starClicked", false))
        assertFalse(dialog.isShowing)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf(activity.getString(R.string.feedbackEmail)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Feedback: " + activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertFalse(activity.isFinishing)

        // Five stars: the store page.
        activity.tapDrawerItem(R.id.btn_rateus)
        dialog = shownDialog() as RateUsDialog
        // Child index 4 is the fifth star. It opens the store through a market: URI, and the app
        // keeps running.
        dialog.view<ViewGroup>(R.id.ratingBar).getChildAt(4).performClick()
        idleFor(100)
        assertFalse(dialog.isShowing)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + activity.packageName, store.dataString)
        assertFalse(activity.isFinishing)

        // Later only closes it.
        activity.tapDrawerItem(R.id.btn_rateus)
        dialog = shownDialog() as RateUsDialog
        // Later only dismisses the dialog: no activity is started.
        dialog.view<TextView>(R.id.btn_later).performClick()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun shareAppOffersTheShareTextAndLink() {
        val activity = launchMain()
        // The share intent carries the share text and link on two lines, with the app name as its
        // subject.
        activity.tapDrawerItem(R.id.btn_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(activity.getString(R.string.shareText) + "\n" + activity.getString(R.string.shareLink),
            share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertFalse(activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!.isDrawerOpen(Gravity.START))
    }

    @Test
    fun privacyPolicyOpensItsLink() {
        val activity = launchMain()
        activity.tapDrawerItem(R.id.btn_privacypolicy)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(activity.getString(R.string.privacyPolicyLink), intent.dataString)
    }

    /** Only activities the package manager knows can start, as on a device. */
    private fun onlyThese(vararg intents: Intent) {
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).checkActivities(true)
        for (intent in intents) {
            shadowOf(application.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.Main" }
            })
        }
    }

    @Test
    fun withoutTheStoreAppRatingOpensTheStoreWebPage() {
        val activity = launchMain()
        val page = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName))
        // Only the web page is resolvable, so the market intent fails and the rating falls back to
        // the http store page. starClicked is still set.
        onlyThese(page)
        activity.tapDrawerItem(R.id.btn_rateus)
        (shownDialog() as RateUsDialog).view<ViewGroup>(R.id.ratingBar).getChildAt(4).performClick()
        assertEquals(page.dataString, shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(prefs().getBoolean("starClicked", false))
    }

    @Test
    fun withoutABrowserThePrivacyPolicyLinkIsOfferedAsTextOrAnErrorShown() {
        val activity = launchMain()
        // No browser resolves, but a chooser does, so the link is offered as shared text.
        onlyThese(Intent(Intent.ACTION_CHOOSER))
        activity.tapDrawerItem(R.id.btn_privacypolicy)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(R.string.privacyPolicyLink),
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // Nothing to share with either: an error toast.
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Once the chooser's resolver is removed, nothing can be started, and the drawer item
        // shows the error toast instead.
        shadowOf(application.packageManager).removeResolveInfosForIntent(Intent(Intent.ACTION_CHOOSER), "other.app")
        activity.tapDrawerItem(R.id.btn_privacypolicy)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingsOpenWithTheLanguageShownAndClose() {
        val activity = launchMain()
        activity.tapDrawerItem(R.id.btn_settings)
        val settings = activity.supportFragmentManager.findFragmentByTag("settingsfragment") as SettingsFragment
        assertTrue(settings.dialog!!.isShowing)
        // With no language picked, Settings shows English as the selected language.
        assertEquals("English", settings.requireView().view<TextView>(R.id.txt_lang_selected).text.toString())
        settings.requireView().view<View>(R.id.btn_back).performClick()
        idleFor(500)
        assertNull(activity.supportFragmentManager.findFragmentByTag("settingsfragment"))
    }
}
