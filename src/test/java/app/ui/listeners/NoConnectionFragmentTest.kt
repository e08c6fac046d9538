/*
 * Tests the browser tab at pager index 0: a WebView loaded from the rule's server, shown only when
 * the user is logged in and online, with a login panel and an offline message as the other states.
 * Login and network state are set through shared preferences and the ConnectivityManager shadow.
 * The tab reads them again when the activity goes back through its lifecycle or when its
 * NetworkStateCallback fires. Page behaviour is driven through the WebView shadow: the
 * page-finished hook, the JavaScript bridge named dataGet, history entries and reload counts.
 */
package app.ui.listeners

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Utils.WebViewInterface
import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import testsupport.AppRule
import testsupport.idleUntil
import java.net.URL

/** The Instagram tab (tab 0): the in-app browser on the service stand-in. */
@RunWith(RobolectricTestRunner::class)
class NoConnectionFragmentTest {
    @get:Rule
    val app = AppRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Taken from the same application context the app uses, so shadow changes on this manager
     * reach the fragment.
     */
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private lateinit var controller: ActivityController<MainActivity>
    /**
     * These are getters, so every use looks up the current activity, fragment and view, also after
     * a lifecycle restart.
     */
    private val activity get() = controller.get()
    private val fragment get() = activity.pagerAdapter!!.getFragmentOrNull(0) as NoConnectionFragment
    private val webView get() = fragment.requireView().findViewById<WebView>(R.id.webviewInsta)!!

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private fun shown(id: Int) = fragment.requireView().findViewById<View>(id)!!.visibility == View.VISIBLE

    private fun loggedIn(value: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("islogedin", value).commit()

    /** Offline: no default network. */
    private fun online(value: Boolean) = shadowOf(connectivity).setDefaultNetworkActive(value)

    private fun openBrowserTab() {
        // Set before the activity is built, so the first-run sheet does not open over the tab.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isNotNew", true).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil()
        // Switches to tab 0 and idles, so the fragment's view exists before the tests read it.
        activity.setCurrentTab(0)
        idleUntil()
    }

    /** Leaving the app and coming back, which makes the tab look at the login flag and the network again. */
    private fun leaveAndComeBack() {
        // Steps the lifecycle down to stopped and back up to resumed.
        controller.pause().stop().restart().start().resume()
        idleUntil()
    }

    @Test
    fun theTabShowsThePageOnlyWhenLoggedInAndOnline() {
        openBrowserTab()
        val home = app.server.baseUrl() + "/"
        assertEquals("the page loads from the stand-in", home, shadowOf(webView).lastLoadedUrl)
        // The system reports the current default network to a callback as soon as it is registered.
        shadowOf(connectivity).networkCallbacks.filterIsInstance<NetworkStateCallback>().single().onAvailable(connectivity.activeNetwork!!)
        // While logged out, the login panel stays up even though a network is available.
        idleUntil()
        assertTrue(shown(R.id.layout_login))
        assertFalse(shown(R.id.webviewInsta))
        assertFalse(shown(R.id.txt_internet))

        loggedIn(true)
        online(false)
        leaveAndComeBack()
        // Logged in but offline, the offline text is shown instead of the page.
        assertTrue(shown(R.id.txt_internet))
        assertFalse(shown(R.id.layout_login))
        assertFalse(shown(R.id.webviewInsta))

        online(true)
        leaveAndComeBack()
        assertTrue(shown(R.id.webviewInsta))
        assertFalse(shown(R.id.layout_login))
        assertFalse(shown(R.id.txt_internet))
        // The page is not loaded from some other address on return.
        assertEquals(home, shadowOf(webView).lastLoadedUrl)
        // The resume check needs 300 ms of looper time, so the WebView is resumed after a delay,
        // not at once.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue("the page is resumed after the tab is", shadowOf(webView).wasOnResumeCalled())
    }

    @Test
    fun theDownloadButtonOfAPostDownloadsThatPost() {
        loggedIn(true)
        openBrowserTab()
        // The cast fails unless the fragment added its JavaScript interface under this name.
        val bridge = shadowOf(webView).getJavascriptInterface("dataGet") as WebViewInterface
        // The page: a post as the stand-in serves it; the script hands its article's inner HTML to the bridge.
        val page = URL(app.server.baseUrl() + "/p/CSmplPhoto1/").readText()
        // Keeps what lies after the first article start tag's closing bracket and before the last
        // closing article tag.
        val post = page.substringAfter("<article").substringAfter(">").substringBeforeLast("</article>")

        // Calls the client's page-finished hook directly; the client answers by loading a
        // javascript: URL whose text calls the bridge.
        shadowOf(webView).webViewClient.onPageFinished(webView, app.server.baseUrl() + "/p/CSmplPhoto1/")
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("dataGet.onAccountPostLoading"))
        // Calls the bridge the way the page script would, with the one post.
        bridge.onSinglePostLoading(arrayOf(post))
        idleUntil()
        assertTrue("a download button goes into the post", shadowOf(webView).lastLoadedUrl.contains("dataGet.onData(button.className,parent.innerHTML)"))

        // While offline, a download from the bridge only raises a toast.
        online(false)
        bridge.onData("button_0_0", post)
        assertEquals(context.getString(R.string.connectInternet), ShadowToast.getTextOfLatestToast())

        online(true)
        bridge.onData("button_0_0", post)
        assertEquals(context.getString(R.string.startingDownload), ShadowToast.getTextOfLatestToast())
        // Room's LiveData computes nothing until it is observed, so an empty observer is attached
        // for the whole test.
        val downloads = GlobalContext.get().get<AppDatabase>().downloadDao().getMainDownloadedItems()
        downloads.observeForever { }
        assertTrue("the post shows in Downloads", idleUntil { downloads.value.orEmpty().any { it.shortCode == "CSmplPhoto1" } })
    }

    @Test
    fun theLoginButtonOpensTheLoginPageWhenOnline() {
        openBrowserTab()
        online(false)
        fragment.requireView().findViewById<View>(R.id.btn_loginInsta)!!.performClick()
        idleUntil()
        assertEquals(context.getString(R.string.connectInternet), ShadowToast.getTextOfLatestToast())
        // While offline, no activity is started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        online(true)
        fragment.requireView().findViewById<View>(R.id.btn_loginInsta)!!.performClick()
        idleUntil()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun whyLoginTextTogglesAndConnectOpensWifiSettings() {
        openBrowserTab()
        // On this tab the message starts shown, the reverse of Home.
        assertTrue(shown(R.id.txt_loginmsg))
        fragment.requireView().findViewById<View>(R.id.btn_whyneedlogin_switch)!!.performClick()
        assertFalse(shown(R.id.txt_loginmsg))
        fragment.requireView().findViewById<View>(R.id.btn_whyneedlogin_switch)!!.performClick()
        assertTrue(shown(R.id.txt_loginmsg))

        fragment.requireView().findViewById<View>(R.id.btn_connectInternet)!!.performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun losingAndRegainingTheNetworkReloadsThePage() {
        loggedIn(true)
        openBrowserTab()
        val callback = shadowOf(connectivity).networkCallbacks.filterIsInstance<NetworkStateCallback>().single()
        val network = connectivity.activeNetwork!!

        callback.onAvailable(network)
        idleUntil()
        assertEquals("a first connection does not reload", 0, shadowOf(webView).reloadInvocations)

        // The page is scrolled first, so the test can check that a reload keeps the position.
        webView.scrollTo(0, 120)
        callback.onLost(network)
        callback.onAvailable(network)
        idleUntil()
        assertEquals(1, shadowOf(webView).reloadInvocations)
        assertEquals(120, webView.scrollY)
        assertTrue(shown(R.id.webviewInsta))
        assertFalse(shown(R.id.txt_internet))
    }

    @Test
    fun backGoesBackInThePageOrToHome() {
        loggedIn(true)
        openBrowserTab()
        // The user followed a link on the page.
        shadowOf(webView).pushEntryToHistory(app.server.baseUrl() + "/")
        // With two entries, the WebView has a page to go back to.
        shadowOf(webView).pushEntryToHistory(app.server.baseUrl() + "/alice/")

        // With history present, back goes back in the page and the pager stays on tab 0.
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals(0, activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.mainViewPager)!!.currentItem)

        // The second back leaves the page for Home at index 1 without finishing the activity.
        activity.onBackPressed()
        idleUntil()
        assertEquals(1, activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.mainViewPager)!!.currentItem)
        assertFalse(activity.isFinishing)
    }
}
