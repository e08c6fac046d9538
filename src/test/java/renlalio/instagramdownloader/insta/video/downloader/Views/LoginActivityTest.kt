/*
 * Drives the login screen under Robolectric against the test server that AppRule runs. Each test
 * builds the activity with openLogin, and submit then plays the browser's part: it posts the
 * credentials itself, copies the answer's Set-Cookie headers into CookieManager and fires the
 * WebView client's load callbacks for the login URL. After a good login the test checks the
 * finish, the toast, the islogedin preference and the one stored user. It then checks that a
 * repository request made for that user gets a body with a tray from the server. The back test
 * fills the shadow WebView's history by hand, so the first back press goes back in the page.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.preference.PreferenceManager
import app.ads.InstagramFetcher
import app.data.DataRepository
import okhttp3.Response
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
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase
import renlalio.instagramdownloader.insta.video.downloader.R
import testsupport.AppRule
import testsupport.idleUntil
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Logging in through the service stand-in's login page, whose part (the form post and its cookies) the test plays. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val app = AppRule()

    /**
     * Set only by openLogin, so each test must call it before it touches activity or webView.
     */
    private lateinit var controller: ActivityController<LoginActivity>
    private val activity get() = controller.get()
    private val webView get() = activity.findViewById<WebView>(R.id.webview)!!
    /**
     * Built on the server's base URL; submit posts to this URL with a trailing slash, and the
     * cookies are stored against it.
     */
    private val loginUrl get() = app.server.baseUrl() + "/accounts/login"

    private fun openLogin() {
        // setup() takes the activity through create, start and resume, and idleUntil then runs the
        // pending work, so the WebView has its first URL before anything is checked.
        controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        idleUntil()
    }

    /** The user submits the form: the browser posts it and keeps the cookies the answer sets. */
    private fun submit(username: String, password: String) {
        val connection = URL("$loginUrl/").openConnection() as HttpURLConnection
        // With redirects off, the headers read below are those of the login answer itself, not of
        // a page it redirects to.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("username=$username&password=$password".toByteArray()) }
        // Reading the code sends the request and waits for the answer; only the headers are used.
        connection.responseCode
        // Header names are compared ignoring case, and the null key that HttpURLConnection uses
        // for the status line is filtered out first.
        connection.headerFields.filterKeys { it != null && it.equals("Set-Cookie", true) }.values.flatten()
            .forEach { CookieManager.getInstance().setCookie(loginUrl, it) }
        // This is the client the activity set on the WebView; onLoadResource and then
        // onPageFinished replay what a browser reports after the post.
        val client = shadowOf(webView).webViewClient
        client.onLoadResource(webView, loginUrl)
        client.onPageFinished(webView, loginUrl)
    }

    /**
     * The query runs on another thread, and the wait is capped at 5 seconds, after which get
     * throws TimeoutException.
     */
    private fun storedUsers() = GlobalContext.get().get<AppDatabase>().getDao().let { dao ->
        CompletableFuture.supplyAsync { dao.getInstagramUsers() }.get(5, TimeUnit.SECONDS)
    }

    @Test
    fun loggingInStoresTheUserAndLaterRequestsCarryTheSession() {
        openLogin()
        assertEquals("the login page comes from the stand-in", loginUrl, shadowOf(webView).lastLoadedUrl)

        submit("alice", "alice-pass")
        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(activity.getString(R.string.youlogedIn), ShadowToast.getTextOfLatestToast())
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("islogedin", false))
        // single() fails on zero users and also on more than one, so a duplicate insert would show
        // here.
        val user = storedUsers().single()
        assertEquals("1001", user.userId)

        // A request of the app API, which the stand-in answers only inside a session.
        val answer = CompletableFuture<String>()
        val repository = GlobalContext.get().get<DataRepository>()
        // An error completes the future with a text that has no tray key, so the assertion fails
        // without waiting; if no callback fires, get throws after 10 seconds.
        CompletableFuture.runAsync {
            repository.fetchReelsTray("https://i.instagram.com/api/v1/feed/reels_tray/", repository.firstUser, "InstaAgent",
                object : InstagramFetcher.ProgressListener {
                    override fun onError(error: String?) { answer.complete("error $error") }
                    override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {}
                    // Only the first response's body is read.
                    override fun onSuccess(responses: List<Response>) { answer.complete(responses[0].body!!.string()) }
                })
        }
        assertTrue(answer.get(10, TimeUnit.SECONDS).contains("\"tray\""))
    }

    @Test
    fun aWrongPasswordLeavesTheUserLoggedOut() {
        openLogin()
        submit("alice", "wrong")
        // With no condition, idleUntil only runs the pending work; the activity must then still be
        // open, with no user stored and the flag unset.
        idleUntil()
        assertFalse(activity.isFinishing)
        assertTrue(storedUsers().isEmpty())
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("islogedin", false))
    }

    @Test
    fun backGoesBackInThePageOrCloses() {
        openLogin()
        // The user went on from the login page to another page.
        shadowOf(webView).pushEntryToHistory(loginUrl)
        shadowOf(webView).pushEntryToHistory(app.server.baseUrl() + "/accounts/password/reset/")
        val back = activity.findViewById<View>(R.id.btn_back)!!

        back.performClick()
        // The button goes back in the page instead of closing.
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        // After that one step the history holds only the login page, so system back closes the
        // activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
