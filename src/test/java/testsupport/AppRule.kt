/*
 * A JUnit rule wraps each test in setup and teardown, and two helpers let tests wait for the app's
 * asynchronous work. before() starts InstagramServer and publishes its base URL through a system
 * property. after() undoes each step, so the next test's Application finds no leftover Koin
 * context, database or open-sheet flag. idleUntil drives Robolectric's main looper by hand, and
 * await builds on it for LiveData.
 */
package testsupport

import android.os.Looper
import androidx.lifecycle.LiveData
import app.network.ServiceHosts
import app.ui.dialog.AddDownloadsDialog
import app.ui.sheets.DownloadedItemSheet
import app.ui.sheets.HowToDownloadSheet
import app.ui.sheets.LoginBottomSheet
import instagram.server.InstagramServer
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase
import java.io.File

/**
 * Per test: the service stand-in on a free local port with the sample data, the app pointed at it,
 * and afterwards Koin stopped, the app's database singleton forgotten and the sheets' static flags
 * cleared, since Robolectric creates the Application (which starts Koin) anew for every test while
 * static state stays.
 */
class AppRule(private val withServer: Boolean = true) : ExternalResource() {
    /**
     * Set only when withServer is true; reading it otherwise throws, and serveEditedSample
     * replaces it during a test.
     */
    lateinit var server: InstagramServer

    override fun before() {
        if (withServer) {
            // The sample.data system property must name the sample directory, or File(null)
            // throws.
            server = InstagramServer(File(System.getProperty("sample.data")))
            // Port 0 lets the system pick a free port, read back through baseUrl().
            server.start(0)
            System.setProperty(ServiceHosts.SERVER_PROPERTY, server.baseUrl())
        }
    }

    override fun after() {
        // The sheets' "already open" flags are static and outlive an activity that is never destroyed.
        HowToDownloadSheet.isShowing = false
        LoginBottomSheet.isShowing = false
        DownloadedItemSheet.isSheetShown = false
        AddDownloadsDialog.isOpen = false
        stopKoin()
        // Closing and nulling the singleton makes the next test open a new database rather than
        // reuse this test's connection.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        if (withServer) {
            server.stop()
            System.clearProperty(ServiceHosts.SERVER_PROPERTY)
        }
    }
}

/** Runs what is posted to the main looper, then keeps doing so until [done] holds or time is up. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean = { true }): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // idle() runs only tasks already due and does not move the looper clock, so delayed posts
        // stay queued; settle is the variant that advances it.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        // The deadline is checked after done(), so even with a zero timeout the looper is idled
        // and the condition tried once.
        if (System.currentTimeMillis() > end) return false
        // The 20 ms sleep gives real background threads time to post their results.
        Thread.sleep(20)
    }
}

/** The LiveData's first value, waiting for background work to post it. */
fun <T> LiveData<T>.await(timeoutMs: Long = 10_000): T {
    // The empty observer makes the LiveData active, which a lazily computed source such as a Room
    // query needs before it produces a value; it stays registered.
    observeForever { }
    // A null value counts as not there yet, so a LiveData whose first value is null ends in the
    // AssertionError after the timeout.
    if (!idleUntil(timeoutMs) { value != null }) throw AssertionError("no value")
    return value!!
}
