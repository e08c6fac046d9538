/*
 * Drawer, settings and exit tests start MainActivity through launchMain and then drive it with
 * these helpers. launchMain waits for the remote config defaults before building the activity. The
 * tap helpers advance Robolectric's clock so animations finish before the next step. Database
 * helpers reach Room through Koin's global context, so they work only while the app's Koin runs,
 * between the Application's start and AppRule.after.
 */
package testsupport

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.ui.listeners.HomeFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import java.time.Duration

/** Helpers of the drawer, settings and exit tests. */
object DrawerSupport {
    /** Default preferences as the app reads them. */
    fun prefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())

    /**
     * MainActivity started as the splash would start it, with [setUp] written to the preferences
     * first. The how-to sheet Home shows on the very first start is marked as seen.
     */
    fun launchMain(setUp: SharedPreferences.Editor.() -> Unit = {}): MainActivity {
        // apply(setUp) runs the caller's edits after isNotNew is put, so setUp can still overwrite
        // it; commit writes before the activity reads the preferences.
        prefs().edit().putBoolean("isNotNew", true).apply(setUp).commit()
        // By the time the splash opens the main screen, the remote config defaults have been set.
        val remoteConfig = GlobalContext.get().get<FirebaseRemoteConfig>()
        // Ends once the key has a non-empty value or after idleUntil's 10 s default; the Boolean
        // result is not checked, so a timeout does not fail here.
        idleUntil { remoteConfig.getString("app_ads_setting_release").isNotEmpty() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 500 ms of looper clock lets startup posts and the first animations run.
        idleFor(500)
        return activity
    }

    /** Runs the main looper while its clock moves on by [ms] (animations, delayed posts). */
    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets work on real background threads (Room on Dispatchers.IO) finish and post back for [ms] of real time. */
    fun settle(ms: Long = 300) {
        // The condition never holds, so this always runs the looper for the full ms of wall time,
        // idling every 20 ms.
        idleUntil(ms) { false }
    }

    /**
     * Home sits at pager position 1; if the adapter or that fragment is missing, !! or the cast
     * throws.
     */
    val MainActivity.home: HomeFragment get() = pagerAdapter!!.getFragmentOrNull(1) as HomeFragment

    /** Opens the drawer with Home's menu button and taps the drawer item [id]. */
    fun MainActivity.tapDrawerItem(id: Int) {
        // The button is looked up in Home's own view, so Home must already be created.
        home.requireView().findViewById<View>(R.id.btn_drawer)!!.performClick()
        // 1000 ms of looper clock covers the drawer's opening animation before the item is looked
        // up in the activity.
        idleFor(1000)
        findViewById<View>(id)!!.performClick()
        idleFor(1000)
    }

    /** The dialog shown last, while it is showing. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Both view helpers throw at once when the id is absent instead of returning null.
     */
    fun <T : View> Dialog.view(id: Int): T = findViewById<T>(id)!!
    fun <T : View> View.view(id: Int): T = findViewById<T>(id)!!

    /** The app's database as Koin hands it out. */
    fun database(): AppDatabase = GlobalContext.get().get()

    /** Runs [block] on a background thread, as Room wants, and returns its result. */
    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * n keeps several users apart: frequentUser(2, t) gives User 2, id2, user2 and a picture URL
     * ending pic2.jpg.
     */
    fun frequentUser(n: Int, time: Long) = FrequentUser("User $n", "id$n", false, "http://127.0.0.1:1/pic$n.jpg", "user$n", time)

    /** A logged-in Instagram user, as the login screen stores it. */
    fun storeLogin() = io {
        // Goes through io, since Room rejects queries on the main thread.
        database().getDao().insertInstagramUsers(InstagramUser().apply {
            userName = "alice"; userId = "1001"; sessinId = "session-1001"
        })
    }
}
