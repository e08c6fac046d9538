/*
 * Screen tests use these helpers to log in, start MainActivity, find fragments and list rows, swap
 * the sample data and force remote config values. settle is the clock-moving counterpart of
 * idleUntil: each round advances the main looper by 50 ms, so delayed posts and frames run, while
 * real threads get 20 ms of sleep. Helpers that reach the app's database or remote config go
 * through Koin's global context, so they assume the Application has started Koin for this test.
 */
package testsupport

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import java.time.Duration

/** The app's database as Koin hands it out. */
fun appDatabase(): AppDatabase = GlobalContext.get().get()

/** Stores the account logged in on the service stand-in as the app's Instagram user (as the login page does). */
fun AppRule.logInAs(username: String, password: String, pk: String) {
    // Logs in on InstagramServer first, then stores the session it returns as sessinId.
    val session = server.login(username, password)
    // Room rejects database access on the main thread, so the insert runs on Dispatchers.IO while
    // runBlocking waits for it.
    runBlocking(Dispatchers.IO) {
        appDatabase().downloadDao().insertInstagramUsers(InstagramUser().apply { userName = username; userId = pk; sessinId = session })
    }
    // commit rather than apply, so the flag is written before the test goes on.
    PreferenceManager.getDefaultSharedPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        .edit().putBoolean("islogedin", true).commit()
}

/**
 * MainActivity started as in a new process, the first-run how-to sheet already seen. As after the
 * splash screen, the remote config's defaults are in place first (the app sets them asynchronously).
 */
fun startMainActivity(): MainActivity {
    // A new process starts with the "one at a time" flags of the dialogs and sheets down, but
    // Robolectric keeps static fields from the tests run before in the same JVM.
    app.ui.dialog.AddDownloadsDialog.isOpen = false
    app.ui.sheets.HowToDownloadSheet.isShowing = false
    app.ui.sheets.LoginBottomSheet.isShowing = false
    val remoteConfig: com.google.firebase.remoteconfig.FirebaseRemoteConfig = GlobalContext.get().get()
    // Up to 2 s of 50 ms rounds; the result is ignored, so the activity still starts if the
    // defaults never arrive.
    settle(2_000) { remoteConfig.getString("app_ads_setting_release").isNotEmpty() }
    PreferenceManager.getDefaultSharedPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        .edit().putBoolean("isNotNew", true).commit()
    // setup() takes the activity through create, start, resume and visible, so it is in front when
    // returned.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // With the default condition this is a single round: 50 ms of clock for what the activity
    // posted on starting.
    settle()
    return activity
}

/** Like idleUntil, but lets the clock run too, so that frames (layout of dialogs and lists) and delayed posts happen. */
fun settle(timeoutMs: Long = 10_000, done: () -> Boolean = { true }): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Unlike idle(), idleFor moves the clock by 50 ms each round, so a post delayed by 300 ms
        // runs within six rounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        if (System.currentTimeMillis() > end) return false
        Thread.sleep(20)
    }
}

/** Every fragment of the activity, nested ones included. */
fun FragmentActivity.allFragments(): List<Fragment> {
    val out = ArrayList<Fragment>()
    // Depth-first, each fragment before its children, so a parent always precedes the fragments it
    // hosts.
    fun walk(list: List<Fragment>) {
        for (f in list) {
            out.add(f); walk(f.childFragmentManager.fragments)
        }
    }
    walk(supportFragmentManager.fragments)
    return out
}

/**
 * Takes the last match in walk order. A DialogFragment counts only while its dialog is showing.
 */
inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
    allFragments().filterIsInstance<T>().lastOrNull { it.isAdded && (it !is DialogFragment || it.dialog?.isShowing == true) }

/** The view of a list row at [position], once the list has laid it out. */
fun RecyclerView.row(position: Int): View {
    // Waits up to 5 s of rounds for the list to bind the row; a position outside the adapter never
    // appears and ends in the AssertionError with the item count.
    settle(5_000) { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)?.itemView ?: throw AssertionError("no row $position of ${adapter?.itemCount}")
}

/**
 * Serves a copy of the sample data changed by [edit] in place of the rule's server (which the rule
 * still stops afterwards); call before the app makes its first request.
 */
fun AppRule.serveEditedSample(edit: (com.google.gson.JsonObject) -> Unit) {
    // The rule's server is stopped first; the new one gets a new free port, which the system
    // property then names.
    server.stop()
    val dir = java.nio.file.Files.createTempDirectory("sample-edited").toFile()
    // A flat copy of the sample directory's files; listFiles returns null when sample.data is not
    // a directory, and !! then throws.
    java.io.File(System.getProperty("sample.data")).listFiles()!!.forEach { it.copyTo(java.io.File(dir, it.name)) }
    val json = java.io.File(dir, "service.json")
    // edit changes this tree in place, and it is written back as compact JSON.
    val data = com.google.gson.JsonParser.parseString(json.readText()).asJsonObject
    edit(data)
    json.writeText(data.toString())
    // server is replaced, so AppRule.after stops this new one.
    server = instagram.server.InstagramServer(dir)
    server.start(0)
    System.setProperty(app.network.ServiceHosts.SERVER_PROPERTY, server.baseUrl())
}

/**
 * Lays out every view under [root] afresh. Observed on the pages of the profile dialog's
 * ViewPager2 (fragment_posts, fragment_story): the children of the bottom bar's ConstraintLayouts
 * lose their layout requests without being laid out (likely ViewRootImpl dropping requests made
 * during the pager's layout under the then GONE bar), so those ConstraintLayouts never register
 * their children and, once the bar shows, measure as tall as the page; the Story tab's grid then
 * gets no height. A fresh layout gives what a fresh inflation of the same layout measures.
 */
fun relayout(root: View) {
    // forceLayout marks each view for layout without asking its parent. The single requestLayout
    // on root then carries the next layout pass down to every marked view.
    fun force(view: View) {
        view.forceLayout()
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) force(view.getChildAt(i))
    }
    force(root)
    root.requestLayout()
    // 200 ms of wall time in 50 ms clock rounds, the condition never holding, so the new layout
    // gets frames to run in.
    settle(200) { false }
}

/**
 * Runs [block] with the remote config (the Firebase stand-in, read from the file the system property
 * names) answering [json]. The stand-in is one instance for the whole run and keeps what it fetched
 * for its fetch interval, so afterwards (even when the block fails) it is forgotten: the next test's
 * app gets a new one with the defaults, as a new process would.
 */
fun withRemoteConfig(json: String, block: () -> Unit) {
    val config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
    // deleteOnExit removes the file only when the JVM ends, so each call leaves one file until
    // then.
    val file = java.io.File.createTempFile("remote-config", ".json").apply { writeText(json); deleteOnExit() }
    System.setProperty("firebase.remoteconfig.file", file.path)
    try {
        // A fetch interval of 0 makes fetchAndActivate fetch again rather than keep values fetched
        // earlier.
        config.setConfigSettingsAsync(com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
        val fetch = config.fetchAndActivate()
        // settle's default 10 s timeout; isComplete is also true for a failed fetch, so a failed
        // fetch still reaches block.
        if (!settle { fetch.isComplete }) throw AssertionError("remote config not fetched")
        block()
    } finally {
        // The finally also runs when block fails, so neither the property nor the instance passes
        // to the next test.
        System.clearProperty("firebase.remoteconfig.file")
        // Sets the static field named instance to null by reflection, so this depends on the class
        // keeping its singleton in a field of that name.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig::class.java.getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)
    }
}
