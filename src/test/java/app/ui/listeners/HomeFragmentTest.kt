/*
 * Exercises the Home tab of the main screen end to end under Robolectric. Links reach the tab
 * through the clipboard and the paste button, downloads run against the rule's server, and the
 * tests check the card, dialogs, toasts, the database and the gallery insert. Each test begins
 * with start(), which builds MainActivity and takes the Home page from the pager. close() ends the
 * screen so that a later start() begins fresh while the database and preferences persist. A login
 * is simulated by writing the user row and the "islogedin" flag directly, and runUntil advances
 * the main looper's clock so that delayed posts run.
 */
package app.ui.listeners

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.net.ConnectivityManager
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.ui.dialog.CheckingUrlDialog
import app.ui.ownstories.FrequentSearchDialogFragment
import app.ui.ownstories.OwnStoriesFragment
import app.ui.ownstories.PostDisplayFragment
import app.ui.ownstories.UserPostStoriesFragment
import app.ui.sheets.HowToDownloadSheet
import app.ui.sheets.LoginBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import testsupport.AppRule
import testsupport.await
import testsupport.idleUntil
import java.time.Duration

/**
 * Fails at once with a null-pointer error when the id is not found under this view.
 */
private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

/** Like idleUntil, but the main looper's clock moves on too, so delayed posts come due. */
private fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean = idleUntil(timeoutMs) {
    // Each pass moves the clock 100 ms before testing done; without that step, work posted with a
    // delay would never come due on the paused looper.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done()
}

/**
 * Returns the fragment only when it is a DialogFragment whose dialog is showing; a dismissed sheet
 * still attached under the tag gives null.
 */
private fun FragmentManager.shown(tag: String): Fragment? =
    findFragmentByTag(tag)?.takeIf { it is DialogFragment && it.dialog?.isShowing == true }

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @get:Rule
    val app = AppRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var home: HomeFragment
    /**
     * Read through home on every access, so it always follows the fragment from the latest
     * start().
     */
    private val view: View get() = home.requireView()

    /**
     * A post link, which downloads while logged out, and a story link, which needs a login, as the
     * tests show.
     */
    private val photoLink = "https://www.instagram.com/p/CSmplPhoto1/?utm_source=ig_web_copy_link"
    private val storyLink = "https://www.instagram.com/stories/alice/3001?utm_source=ig_story"

    /** Starts the app's main screen on Home; the how-to sheet is taken as seen unless [firstRun]. */
    private fun start(firstRun: Boolean = false) {
        // commit() writes at once, so the flag is stored before the activity reads preferences
        // during setup.
        if (!firstRun) prefs().edit().putBoolean("isNotNew", true).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // A condition that never holds lets start-up work run for a full second of looper time.
        runUntil(1000) { false }
        // Page 1 of the pager is Home; page 2 is Downloads.
        home = activity.pagerAdapter!!.getFragmentOrNull(1) as HomeFragment
    }

    /** Leaves the screen for good, as the back button does. */
    private fun close() {
        activity.finish()
        // Driving the controller through destroy ends this activity, so the next start() builds a
        // new one.
        controller.pause().stop().destroy()
    }

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Uses the same database instance the app gets from Koin, so rows the test writes are the ones
     * the screen observes.
     */
    private fun dao() = GlobalContext.get().get<AppDatabase>().downloadDao()
    private fun string(id: Int) = context.getString(id)
    private fun text(id: Int) = view.find<TextView>(id).text.toString()
    private fun visible(id: Int) = view.find<View>(id).visibility == View.VISIBLE
    /**
     * performClick returns true only when a click listener ran, so a view without a listener fails
     * here.
     */
    private fun click(id: Int) = assertTrue(view.find<View>(id).performClick())

    private fun copy(text: String) =
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("link", text))

    /** Copies the link, pastes it with the paste button and presses download. */
    private fun pasteAndDownload(link: String) {
        copy(link)
        click(R.id.btn_paste)
        // The paste button must put the clipboard text into the field unchanged.
        assertEquals(link, text(R.id.et_link))
        click(R.id.btn_download)
    }

    /**
     * Runs the DAO call on the IO dispatcher and waits for it; the result tells whether the post
     * code is stored.
     */
    private fun downloaded(code: String) = runBlocking(Dispatchers.IO) { dao().getFavItem(code) }

    /** Downloads alice's photo post through the Home card, until the card shows it as stored. */
    private fun downloadPhoto() {
        pasteAndDownload(photoLink)
        // The owner's name on the card, together with the stored row, marks the download as
        // finished.
        assertTrue(runUntil { text(R.id.txt_username) == "alice" && downloaded("CSmplPhoto1") })
    }

    /** Logs alice in the way LoginActivity ends a login: the user row and the flag. */
    private fun logIn() {
        // The rule's server issues a session for alice's credentials; !! fails the test if it
        // refuses.
        val session = app.server.login("alice", "alice-pass")!!
        runBlocking(Dispatchers.IO) {
            // The stored user row carries the session the server issued, so the app and the server
            // share it.
            dao().insertInstagramUsers(InstagramUser().apply { userId = "1001"; sessinId = session })
        }
        prefs().edit().putBoolean("islogedin", true).commit()
    }

    @Test
    fun aPastedPostLinkIsDownloadedToTheCardTheGalleryAndDownloads() {
        start()
        pasteAndDownload(photoLink)
        // The checking dialog is up right after the press, while the fetch is still in flight.
        val checking = ShadowDialog.getLatestDialog()
        assertTrue(checking is CheckingUrlDialog && checking.isShowing)

        // The card shows the owner once the post is in (its progress rule: theCardShowsTheCurrentBatchsProgress).
        assertTrue(runUntil { text(R.id.txt_username) == "alice" && downloaded("CSmplPhoto1") })
        // The dialog is dismissed once the post is stored.
        assertFalse(checking.isShowing)
        assertTrue(visible(R.id.layout_recentDownload) && visible(R.id.layout_userInfo))
        assertFalse(visible(R.id.layout_for_privatepost))

        // The picture went into the gallery under Pictures/<app name>, and the post points at it.
        val insert = shadowOf(context.contentResolver).insertStatements
            .single { it.uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) }
        assertEquals("Pictures/" + string(R.string.app_name), insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val post = home.homeViewModel.currentItem.value as LocalPostModel
        // The post's single file path is a gallery content URI rather than a plain file path.
        assertTrue(post.postsList.single().filePath!!.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))

        // The Downloads tab lists it.
        click(R.id.btn_show_downloads)
        val downloads = activity.pagerAdapter!!.getFragmentOrNull(2) as DownloadedFragment
        // In the Downloads adapter, this post's row carries the owner's name as its title.
        assertTrue(runUntil { downloads.downloadsAdapter.dataList.any { it.shortCode == "CSmplPhoto1" && it.title == "alice" } })
    }

    @Test
    fun anEmptyOrForeignLinkShowsItsToastAndFetchesNothing() {
        start()
        // Pressing download with an empty field only shows a toast; no checking dialog opens.
        click(R.id.btn_download)
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == string(R.string.pasteValidLinkAlert) })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // An empty clipboard gets its own message.
        copy("")
        click(R.id.btn_paste)
        assertEquals(string(R.string.copylinkalert), ShadowToast.getTextOfLatestToast())

        // A link from another site is refused at paste time, and the field stays empty.
        copy("https://example.com/p/CSmplPhoto1/")
        click(R.id.btn_paste)
        assertEquals(string(R.string.pasteValidLinkAlert), ShadowToast.getTextOfLatestToast())
        assertEquals("", text(R.id.et_link))

        // Typed in directly, the foreign link gets past the paste check, so this step tests the
        // download button's own check.
        view.find<EditText>(R.id.et_link).setText("https://example.com/p/CSmplPhoto1/")
        // The reset ensures that the toast read below comes from this press.
        ShadowToast.reset()
        click(R.id.btn_download)
        runUntil(2500) { false }
        assertEquals(string(R.string.pasteValidLinkAlert), ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(visible(R.id.layout_recentDownload))
        assertNull(home.homeViewModel.currentItem.value)
        // The progress query for true comes back empty, so no download was queued.
        assertTrue(dao().getProgressByFromUrl(true).await().isEmpty())
    }

    @Test
    fun aLinkThatNeedsLoginShowsTheLoginPanelAndIsFetchedAfterLoggingIn() {
        start()
        pasteAndDownload(storyLink)
        // Logged out, the story link ends in the login panel on the card, with the owner details
        // hidden.
        assertTrue(runUntil { visible(R.id.layout_for_privatepost) })
        assertTrue(visible(R.id.layout_recentDownload))
        assertFalse(visible(R.id.layout_userInfo))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        click(R.id.btn_login_private)
        assertTrue(runUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Back from logging in: the pending link is fetched.
        logIn()
        // Stopping and restarting the activity stands in for coming back from LoginActivity; the
        // return through restart, start and resume must fetch the pending link.
        controller.pause().stop().restart().start().resume()
        assertTrue(runUntil { text(R.id.txt_username) == "alice" && !visible(R.id.layout_for_privatepost) })
    }

    @Test
    fun aLinkAlreadyDownloadedIsShownAgainWithoutFetching() {
        start()
        downloadPhoto()
        pasteAndDownload(photoLink)
        // Within the same screen, a repeat of the link gets the itemalreadyexist message.
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == string(R.string.itemalreadyexist) })
        close()
        copy("") // else the new screen pastes the link from the clipboard by itself

        // On a fresh screen the card is empty; the stored post comes back from the database.
        start()
        assertFalse(visible(R.id.layout_recentDownload))
        // The gallery insert count before the paste; it must not grow, which shows that nothing
        // was downloaded a second time.
        val inserts = shadowOf(context.contentResolver).insertStatements.size
        pasteAndDownload(photoLink)
        // A fresh screen gives a different message, postAlreadyDownloaded, and refills the card
        // from the database.
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == string(R.string.postAlreadyDownloaded) })
        assertTrue(runUntil { visible(R.id.layout_recentDownload) && text(R.id.txt_username) == "alice" })
        assertEquals(inserts, shadowOf(context.contentResolver).insertStatements.size)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aPostTheServiceCannotGiveEndsInItsMessage() {
        start()
        // A post code the server does not know ends in unableToGetPost, with no card shown.
        pasteAndDownload("https://www.instagram.com/p/CNoSuchPost1/")
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == string(R.string.unableToGetPost) })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(visible(R.id.layout_recentDownload))

        // A private account's post: the service answers a logged-out visitor with its login page.
        pasteAndDownload("https://www.instagram.com/p/CBobPrivat1/")
        assertTrue(runUntil { visible(R.id.layout_recentDownload) && visible(R.id.layout_for_privatepost) })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(downloaded("CBobPrivat1"))
    }

    @Test
    fun offlineTheDownloadButtonAsksToConnect() {
        start()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Capabilities with nothing set stand for a network without internet.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val dialogs = ShadowDialog.getShownDialogs().size
        pasteAndDownload(photoLink)
        assertEquals(string(R.string.connectInternet), ShadowToast.getTextOfLatestToast())
        // The count of shown dialogs is unchanged, so no checking dialog opened.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun clearEmptiesTheLinkField() {
        start()
        view.find<EditText>(R.id.et_link).setText(photoLink)
        // A non-empty field swaps the paste button for the clear button; clearing the field swaps
        // them back.
        assertTrue(visible(R.id.btn_cleartext))
        assertFalse(visible(R.id.btn_paste))
        click(R.id.btn_cleartext)
        assertEquals("", text(R.id.et_link))
        assertTrue(visible(R.id.btn_paste))
        assertFalse(visible(R.id.btn_cleartext))
    }

    @Test
    fun playOpensTheDownloadedPostInTheViewer() {
        start()
        downloadPhoto()
        // The play button opens PostDisplayFragment in Home's child fragment manager under the tag
        // "postdisplayfragment".
        click(R.id.btn_play)
        idleUntil()
        val viewer = home.childFragmentManager.shown("postdisplayfragment") as PostDisplayFragment
        assertEquals(home.homeViewModel.currentItem.value, viewer.superLocalModel)
    }

    @Test
    fun shareSendsTheDownloadedFile() {
        start()
        downloadPhoto()
        click(R.id.btn_sharepost)
        // The share goes out as a chooser wrapping a send intent; either single or multiple send
        // is accepted, as long as a stream is attached.
        val chooser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.action == Intent.ACTION_SEND || send.action == Intent.ACTION_SEND_MULTIPLE)
        assertNotNull(send.extras!!.get(Intent.EXTRA_STREAM))
    }

    @Test
    fun theOwnerOpensTheirProfileFromPictureNameAndMore() {
        // Each of the three views must open the owner's profile sheet; dismissing the sheet
        // between clicks keeps the next lookup from finding the old one.
        fun eachOpens(owner: String) {
            for (id in listOf(R.id.profile_image, R.id.txt_username, R.id.btn_more)) {
                click(id)
                idleUntil()
                val profile = activity.supportFragmentManager.shown("userpoststoriesdf") as UserPostStoriesFragment
                assertEquals(owner, profile.user!!.username)
                profile.dismiss(); idleUntil()
            }
        }
        start()
        downloadPhoto()
        eachOpens("alice")

        // A story of another account after the post: its card opens the story's owner.
        logIn()
        pasteAndDownload("https://www.instagram.com/stories/bob/3201?utm_source=ig_story")
        assertTrue(runUntil { text(R.id.txt_username) == "bob" })
        eachOpens("bob")
    }

    @Test
    fun theInstagramButtonOpensTheServiceApp() {
        start()
        downloadPhoto()
        click(R.id.btn_instagram)
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://instagram.com/", intent.dataString)
        assertEquals("com.instagram.android", intent.`package`)
    }

    @Test
    fun theDownloadsButtonGoesToTheDownloadsTab() {
        start()
        click(R.id.btn_show_downloads)
        idleUntil()
        // Index 2 of the main pager is the Downloads tab.
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.mainViewPager)!!.currentItem)
    }

    /**
     * Index 2 of compoundDrawablesRelative is the end drawable; the resource id it was created
     * from shows which arrow is set.
     */
    private fun arrow() = shadowOf(view.find<TextView>(R.id.btn_whyneedlogin_switch).compoundDrawablesRelative[2]).createdFromResId

    @Test
    fun whyLoginTogglesItsMessage() {
        start()
        assertFalse(visible(R.id.txt_loginmsg))
        click(R.id.btn_whyneedlogin_switch)
        assertTrue(visible(R.id.txt_loginmsg))
        // The message container is a LinearLayout whose first child holds the text.
        val message = view.find<android.widget.LinearLayout>(R.id.txt_loginmsg).getChildAt(0) as TextView
        assertEquals(string(R.string.whyLoginMsg), message.text.toString())
        // Waits until the message is laid out with a height, not merely set visible.
        assertTrue(runUntil { message.isShown && message.height > 0 })
        // The open state shows the up arrow; the closed state shows the down arrow.
        assertEquals(R.drawable.ic_baseline_arrow_drop_up, arrow())
        click(R.id.btn_whyneedlogin_switch)
        assertFalse(visible(R.id.txt_loginmsg))
        assertEquals(R.drawable.ic_arrow_drop_down_24, arrow())
    }

    @Test
    fun theStoriesButtonAsksToLogInThenOpensTheStoryTray() {
        start()
        click(R.id.btn_stories)
        // Logged out, the stories button shows the login sheet, which is dismissed before the
        // logged-in case is tested.
        assertTrue(runUntil { home.childFragmentManager.shown("loginbottomsheet") is LoginBottomSheet })
        (home.childFragmentManager.findFragmentByTag("loginbottomsheet") as DialogFragment).dismiss(); idleUntil()

        logIn()
        click(R.id.btn_stories)
        // With the flag and the user row in place, the same button opens the story tray.
        assertTrue(runUntil { home.childFragmentManager.shown("ownStories") is OwnStoriesFragment })
    }

    @Test
    fun frequentUsersFillTheGridAndOpenTheirProfiles() {
        start()
        downloadPhoto()
        // After the download, the frequent-search panel appears with a single cell for alice.
        assertTrue(runUntil { visible(R.id.layout_frequentlysearch) })
        val grid = view.find<RecyclerView>(R.id.rv_frequent_search)
        assertTrue(runUntil { grid.childCount == 1 })
        val cell = grid.getChildAt(0)
        assertEquals("alice", cell.find<TextView>(R.id.txt_name).text.toString())
        cell.find<View>(R.id.item).performClick()
        idleUntil()
        val profile = activity.supportFragmentManager.shown("userpoststoriesdf") as UserPostStoriesFragment
        assertEquals("alice", profile.user!!.username)
    }

    @Test
    fun theEighthFrequentCellSeesMore() {
        runBlocking(Dispatchers.IO) {
            // Nine users are inserted, each built with its number as the last argument and in its
            // name and username.
            dao().insertFrequentUsers(*(1..9).map { FrequentUser("User $it", "$it", false, "", "user$it", it.toLong()) }.toTypedArray())
        }
        start()
        val grid = view.find<RecyclerView>(R.id.rv_frequent_search)
        // Nine users fill only eight cells: seven users and a see-more cell.
        assertTrue(runUntil { grid.childCount == 8 })
        // user9, the last of the nine, comes first.
        assertEquals("user9", grid.getChildAt(0).find<TextView>(R.id.txt_name).text.toString())
        val more = grid.getChildAt(7)
        assertEquals(string(R.string.seemore), more.find<TextView>(R.id.txt_name).text.toString())
        more.find<View>(R.id.item).performClick()
        idleUntil()
        assertTrue(activity.supportFragmentManager.shown("frequentsearch") is FrequentSearchDialogFragment)
    }

    @Test
    fun theHowToSheetShowsOnTheFirstRunOnly() {
        // The first run shows the how-to sheet, and the screen stores "isNotNew" itself.
        start(firstRun = true)
        assertTrue(home.childFragmentManager.shown("btnSheet") is HowToDownloadSheet)
        assertTrue(prefs().getBoolean("isNotNew", false))
        close()

        // firstRun = true skips writing the flag here, so the missing sheet comes from the flag
        // the first run stored.
        start(firstRun = true)
        assertNull(home.childFragmentManager.findFragmentByTag("btnSheet"))
    }

    @Test
    fun theNativeAdShowsForUnpaidUsersOnceOnline() {
        start()
        // With no purchase stored and a network up, the ad shows with the title "Sample
        // Advertiser".
        assertTrue(runUntil { visible(R.id.layout_mainAd) })
        assertEquals("Sample Advertiser", text(R.id.native_ad_title))
        close()

        // Offline at the start: the ad comes once a network is available.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork!!
        // Saved so the real capabilities can be put back later.
        val online = connectivity.getNetworkCapabilities(network)
        // Empty capabilities make the screen start offline.
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        start()
        runUntil(500) { false }
        assertFalse(visible(R.id.layout_mainAd))
        shadowOf(connectivity).setNetworkCapabilities(network, online)
        // Calling onAvailable on every registered callback stands in for the network coming back;
        // the ad must then load.
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(network) }
        assertTrue(runUntil { visible(R.id.layout_mainAd) })
        close()

        // A purchase: no ad.
        prefs().edit().putString("purchaseId", "test-purchase").commit()
        start()
        runUntil(500) { false }
        assertFalse(visible(R.id.layout_mainAd))
    }

    @Test
    fun theCardClearsWhenItsItemIsDeletedInDownloads() {
        start()
        downloadPhoto()
        assertTrue(visible(R.id.layout_recentDownload))

        // In the Downloads tab: select mode, tap the row, delete, confirm.
        click(R.id.btn_show_downloads)
        val downloads = activity.pagerAdapter!!.getFragmentOrNull(2) as DownloadedFragment
        val tab = downloads.requireView()
        val lists = tab.find<RecyclerView>(R.id.rv_main_downloads)
        // Child 2 of the tab's outer list is the finished-downloads list; its inner recyclerView
        // must hold the one photo row.
        assertTrue(runUntil { (lists.getChildAt(2)?.find<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) == 1 })
        tab.find<View>(R.id.btn_delete_selectable).performClick()
        idleUntil()
        lists.getChildAt(2).find<RecyclerView>(R.id.recyclerView).getChildAt(0).find<View>(R.id.layout_main).performClick()
        tab.find<View>(R.id.btn_delete_multiple).performClick()
        idleUntil()
        // Confirming the dialog performs the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive)!!.performClick()

        // A deletion made in Downloads reaches Home: the card hides, its current item becomes null
        // and the post is no longer stored.
        assertTrue(runUntil { !visible(R.id.layout_recentDownload) })
        assertNull(home.homeViewModel.currentItem.value)
        assertFalse(downloaded("CSmplPhoto1"))
    }

    @Test
    fun theCardShowsTheCurrentBatchsProgress() {
        start()
        // The "batchId" preference names the batch whose progress the card follows.
        prefs().edit().putString("batchId", "b2").commit()
        runBlocking(Dispatchers.IO) {
            dao().insertProgress(UpdateProgressModel(400, 150, 1, "a.jpg", "status pending", true, "", "alice", "b2", "CODE", "post", "b2", ""))
            // Neither an earlier batch nor a download started elsewhere than Home counts.
            dao().insertProgress(UpdateProgressModel(1000, 0, 2, "b.jpg", "status pending", true, "", "alice", "b1", "CODE", "post", "b1", ""))
            dao().insertProgress(UpdateProgressModel(400, 0, 3, "c.jpg", "status pending", false, "", "bob", "b2", "CODE2", "post", "b2", ""))
        }
        // Only the first row's figures give 37%: 150 of 400 is 0.375, shown as 37; counting either
        // of the other two rows would lower the value.
        assertTrue(runUntil { text(R.id.txt_progress_rd) == "37%" })
        assertTrue(visible(R.id.layout_progress))
    }

    @Test
    fun theSeparatorShowsOnceScrolled() {
        start()
        val scroll = view.find<NestedScrollView>(R.id.scrollView)
        assertFalse(visible(R.id.view_top_seperator))
        // Scrolling 50 px down shows the separator; back at the top it hides again.
        scroll.scrollTo(0, 50)
        assertTrue(visible(R.id.view_top_seperator))
        scroll.scrollTo(0, 0)
        assertFalse(visible(R.id.view_top_seperator))
    }
}
