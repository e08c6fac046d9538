/*
 * Robolectric tests for the story tray that opens from the home screen's stories button. rv_top
 * lists the accounts that have stories, and rv_content shows the stories of the picked account.
 * The tests cover selection, the download preview, the free-download limit, paid mode, navigation
 * buttons and reloads after a "deletedItemsbroadcast". openTray logs alice in before MainActivity
 * starts, then waits until the grid has items. savedStoryIds finds stored items through the DAO,
 * and the "freevideoscount" preference counts free downloads from its default of 6, dropping by
 * one per downloaded item.
 */
package app.ui.ownstories

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import androidx.preference.PreferenceManager
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem
import android.content.Intent
import android.provider.Settings
import androidx.viewpager2.widget.ViewPager2
import app.ui.dialog.AddDownloadsDialog
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import testsupport.AppRule
import testsupport.appDatabase
import testsupport.logInAs
import testsupport.row
import testsupport.settle
import testsupport.shown
import testsupport.startMainActivity

@RunWith(RobolectricTestRunner::class)
class OwnStoriesFragmentTest {
    @get:Rule val app = AppRule()

    private lateinit var activity: MainActivity

    /** Home's stories button, as a logged-in alice taps it; waits for the tray and the first account's grid. */
    private fun openTray(): OwnStoriesFragment {
        // Login happens before startMainActivity, so the activity starts with a logged-in account.
        app.logInAs("alice", "alice-pass", "1001")
        activity = startMainActivity()
        activity.findViewById<View>(R.id.btn_stories)!!.performClick()
        var tray: OwnStoriesFragment? = null
        // If the wait times out, tray may still be null; assertNotNull then fails with a readable
        // message instead of a null dereference.
        settle { tray = activity.shown(); tray != null && tray!!.postAdapter.itemCount > 0 }
        assertNotNull("the story tray opens", tray)
        return tray!!
    }

    private fun OwnStoriesFragment.v(id: Int): View = requireView().findViewById<View>(id)!!
    private fun OwnStoriesFragment.grid() = v(R.id.rv_content) as RecyclerView
    private fun OwnStoriesFragment.trayRow() = v(R.id.rv_top) as RecyclerView

    @Test
    fun trayListsTheAccountsWithStoriesAndShowsTheFirstOnesStories() {
        val tray = openTray()
        // The header name can arrive after the grid items, so it is polled for up to 3 seconds
        // before the assertion.
        settle(3_000) { (tray.v(R.id.txt_name_top) as TextView).text == "alice" }
        assertEquals("alice", (tray.v(R.id.txt_name_top) as TextView).text.toString())
        val names = (0 until tray.trayRow().adapter!!.itemCount).map {
            tray.trayRow().row(it).findViewById<TextView>(R.id.txt_name)!!.text.toString()
        }
        assertEquals(listOf("alice", "bob"), names)
        assertEquals(2, tray.grid().adapter!!.itemCount)
        assertEquals(View.VISIBLE, tray.v(R.id.btm).visibility)
        // progressView is hidden once loading has finished.
        assertEquals(View.GONE, tray.v(R.id.progressView).visibility)
    }

    private fun freeCount() = PreferenceManager.getDefaultSharedPreferences(activity).getInt("freevideoscount", 6)

    private fun savedStoryIds(): List<String> = runBlocking(Dispatchers.IO) {
        listOf("3001_1001", "3002_1001", "3201_1002").filter { appDatabase().getDao().deleteUsersByName(it) }
    }

    @Test
    fun pickingAnotherAccountShowsItsStoriesWithTheDownloadedOnesMarked() {
        val tray = openTray()
        // bob's story was downloaded before
        val bobStory = SuperStoryItem("", "1002", "1002", "", "bob", false, null, "t", 1920, 1080, false, false,
            "3201_1002", app.server.baseUrl() + "/media/story.jpg", "k", "3201", 1700001200, true, null)
        // The item is inserted after the tray opened, so only the reload started by the tap below
        // can mark bob's tile.
        runBlocking(Dispatchers.IO) { appDatabase().getDao().insertSuperStories(bobStory) }

        tray.trayRow().row(1).performClick()
        settle { tray.postAdapter.itemCount == 1 && tray.postAdapter.postList[0].id == "3201_1002" }
        assertEquals(1, tray.grid().adapter!!.itemCount)
        assertEquals(View.VISIBLE, tray.grid().row(0).findViewById<View>(R.id.btn_play)!!.visibility)
        assertEquals(View.VISIBLE, tray.trayRow().row(1).findViewById<View>(R.id.img_story_selected)!!.visibility)

        // and back to alice: nothing of hers is downloaded
        tray.trayRow().row(0).performClick()
        settle { tray.postAdapter.itemCount == 2 }
        // Marks follow item ids, so bob's stored story marks none of alice's tiles.
        assertEquals(View.GONE, tray.grid().row(0).findViewById<View>(R.id.btn_play)!!.visibility)
    }

    @Test
    fun selectingStoriesAndDownloadingGoesThroughThePreviewAndLandsThem() {
        val tray = openTray()
        tray.v(R.id.btn_select).performClick()
        tray.grid().row(0).findViewById<View>(R.id.img_post_item)!!.performClick()
        tray.grid().row(1).findViewById<View>(R.id.img_post_item)!!.performClick()
        assertEquals("2", (tray.v(R.id.txt_number_of_selected) as TextView).text.toString())
        // During selection the tray itself shows the remaining count: 6 minus 2 selected gives
        // "4".
        assertEquals("4", (tray.v(R.id.txt_remainingdownload) as TextView).text.toString())

        tray.v(R.id.btn_download).performClick()
        var preview: PostDownloadFragment? = null
        settle { preview = activity.shown(); preview != null }
        assertNotNull("the preview opens", preview)
        assertEquals("4", preview!!.requireView().findViewById<TextView>(R.id.txt_remainingdownload)!!.text.toString())
        preview!!.requireView().findViewById<View>(R.id.btn_download)!!.performClick()
        // Waits up to 2 seconds for the preview to close before checking the toast.
        settle(2_000) { activity.shown<PostDownloadFragment>() == null }
        assertEquals(activity.getString(R.string.startingDownload), ShadowToast.getTextOfLatestToast())
        // Two items were stored, so the count drops from 6 to 4.
        assertEquals(4, freeCount())
        assertTrue(settle(15_000) { savedStoryIds().size == 2 })
        assertEquals(listOf("3001_1001", "3002_1001"), savedStoryIds())
    }

    /** One tap on the grid's first tile, and download in the preview it opens, until a story is saved. */
    private fun downloadFirstTileThroughThePreview(tray: OwnStoriesFragment) {
        tray.grid().row(0).findViewById<View>(R.id.img_post_item)!!.performClick()
        var preview: PostDownloadFragment? = null
        settle { preview = activity.shown(); preview != null }
        assertNotNull("the preview opens", preview)
        preview!!.requireView().findViewById<View>(R.id.btn_download)!!.performClick()
        // Polls until at least one id is stored; callers then check which ids were stored.
        assertTrue(settle(15_000) { savedStoryIds().isNotEmpty() })
    }

    @Test
    fun oneTapOnAStoryDownloadsIt() {
        val tray = openTray()
        downloadFirstTileThroughThePreview(tray)
        assertEquals(listOf("3001_1001"), savedStoryIds())
        // One item was downloaded, so the count drops from 6 to 5.
        assertEquals(5, freeCount())

        // The tile is marked in the open tray, and a tap now opens the viewer, not the preview, for free.
        val tile = tray.grid().row(0)
        // The tile is marked in the open tray, without reopening it.
        assertTrue(settle { tile.findViewById<View>(R.id.btn_play)!!.visibility == View.VISIBLE })
        tile.findViewById<View>(R.id.img_post_item)!!.performClick()
        var viewer: PostDisplayFragment? = null
        assertTrue(settle { viewer = activity.shown(); viewer != null })
        assertNull(activity.shown<PostDownloadFragment>())
        // Opening the viewer leaves the count at 5, so viewing costs no free download.
        assertEquals(5, freeCount())
    }

    /**
     * owner fills both the second and third arguments, and id must match a grid item id, such as
     * "3001_1001", for a tile to show as downloaded.
     */
    private fun downloadedStory(id: String, owner: String, ownerName: String, code: String) = SuperStoryItem("", owner, owner, "",
        ownerName, false, null, "t", 1920, 1080, false, false, id, app.server.baseUrl() + "/media/story.jpg", "k", code, 1700001000, true, null)

    @Test
    fun tappingADownloadedStoryOpensTheViewer() {
        runBlocking(Dispatchers.IO) { appDatabase().getDao().insertSuperStories(downloadedStory("3001_1001", "1001", "alice", "3001")) }
        val tray = openTray()
        val tile = tray.grid().row(0)
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.btn_play)!!.visibility)
        tile.findViewById<View>(R.id.img_post_item)!!.performClick()
        var viewer: PostDisplayFragment? = null
        assertTrue(settle { viewer = activity.shown(); viewer != null })
        assertEquals("3001", (viewer!!.superLocalModel as LocalStoryModel).superStoryItemList.single().code)
    }

    @Test
    fun moreDownloadsWifiGoToDownloadsAndCloseButtons() {
        val tray = openTray()
        // settle gives AddDownloadsDialog time to appear before ShadowDialog is asked for it.
        tray.v(R.id.btn_addDownloads).performClick()
        settle()
        assertTrue(ShadowDialog.getLatestDialog() is AddDownloadsDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_close)!!.performClick()
        settle()

        tray.v(R.id.btn_connectInternet).performClick()
        // The connect button starts the system Wi-Fi settings screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // back leaves selection mode first, then closes the tray
        tray.v(R.id.btn_select).performClick()
        // In selection mode layoutDownload shows. A back press, from btn_back or from the dialog,
        // first leaves selection mode; only a back press outside selection mode closes the tray.
        assertEquals(View.VISIBLE, tray.v(R.id.layoutDownload).visibility)
        tray.v(R.id.btn_back).performClick()
        assertEquals(View.VISIBLE, tray.v(R.id.layout_select).visibility)
        assertEquals(View.INVISIBLE, tray.v(R.id.layoutDownload).visibility)
        tray.v(R.id.btn_select).performClick()
        // The dialog's back press behaves like btn_back: it ends selection mode and leaves the
        // tray open.
        tray.dialog!!.onBackPressed()
        assertEquals(View.VISIBLE, tray.v(R.id.layout_select).visibility)
        tray.v(R.id.btn_back).performClick()
        settle()
        assertNull(activity.shown<OwnStoriesFragment>())

        // go to Downloads: the Downloads tab, every dialog closed
        activity.findViewById<View>(R.id.btn_stories)!!.performClick()
        var again: OwnStoriesFragment? = null
        // Waits for isResumed so the click reaches an active fragment.
        settle { again = activity.shown(); again != null && again!!.isResumed }
        again!!.v(R.id.btn_gotoDownloads).performClick()
        settle()
        // The Downloads button switches mainViewPager to page 2 and closes the tray.
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.mainViewPager)!!.currentItem)
        assertNull(activity.shown<OwnStoriesFragment>())
    }

    @Test
    fun deletingElsewhereRefreshesTheMarks() {
        runBlocking(Dispatchers.IO) { appDatabase().getDao().insertSuperStories(downloadedStory("3001_1001", "1001", "alice", "3001")) }
        val tray = openTray()
        assertEquals(View.VISIBLE, tray.grid().row(0).findViewById<View>(R.id.btn_play)!!.visibility)
        // The row is removed before the broadcast, so the reload the broadcast starts finds
        // nothing stored for code 3001; the broadcast carries codes under "ids".
        runBlocking(Dispatchers.IO) { appDatabase().getDao().deleteStoriesByCodes(listOf("3001")) }
        activity.sendBroadcast(Intent("deletedItemsbroadcast").putStringArrayListExtra("ids", arrayListOf("3001")))
        // After the reload, alice's two stories show and the first is no longer marked as
        // downloaded.
        assertTrue(settle { tray.postAdapter.itemCount == 2 && !tray.postAdapter.postList[0].isDownloaded })
        assertEquals(View.GONE, tray.grid().row(0).findViewById<View>(R.id.btn_play)!!.visibility)
    }

    @Test
    fun aRefreshAfterDeletionsPicksTheFirstAccountInTheTrayAndForItsDownloads() {
        val tray = openTray()
        tray.trayRow().row(1).performClick()
        settle { tray.postAdapter.itemCount == 1 && tray.postAdapter.postList[0].id == "3201_1002" }

        // Files are deleted in Downloads: the tray reloads on its first account, which it marks as picked.
        activity.sendBroadcast(Intent("deletedItemsbroadcast").putStringArrayListExtra("ids", arrayListOf("3001")))
        assertTrue(settle { tray.postAdapter.itemCount == 2 })
        assertTrue(settle { tray.trayRow().row(0).findViewById<View>(R.id.img_story_selected)!!.visibility == View.VISIBLE })
        assertEquals(View.INVISIBLE, tray.trayRow().row(1).findViewById<View>(R.id.img_story_selected)!!.visibility)

        // A story downloaded now is stored as the first account's.
        downloadFirstTileThroughThePreview(tray)
        // The new item is stored under alice's id 3001_1001, not bob's, so the reset also decides
        // which account a download is saved for.
        assertEquals(listOf("3001_1001"), savedStoryIds())
    }

    @Test
    fun selectingPastTheFreeCountOpensTheMoreDownloadsDialogButAPaidUserHasNoLimit() {
        // Sets one free download before the tray opens, so the tray starts at that limit.
        PreferenceManager.getDefaultSharedPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext())
            .edit().putInt("freevideoscount", 1).commit()
        val tray = openTray()
        tray.v(R.id.btn_select).performClick()
        tray.grid().row(0).findViewById<View>(R.id.img_post_item)!!.performClick()
        tray.grid().row(1).findViewById<View>(R.id.img_post_item)!!.performClick()
        settle()
        // The second tap would exceed the limit, so the selection stays at 1 and
        // AddDownloadsDialog opens.
        assertEquals("1", (tray.v(R.id.txt_number_of_selected) as TextView).text.toString())
        assertTrue(ShadowDialog.getLatestDialog() is AddDownloadsDialog && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_close)!!.performClick()
        // The first back press ends selection mode and the second closes the tray, so it can
        // reopen below with the new preference.
        tray.v(R.id.btn_back).performClick()
        tray.v(R.id.btn_back).performClick()
        settle()

        // With a subscriptionId stored, the reopened tray hides the remaining-downloads area and
        // shows btn_download_premium. Selecting two items then works even though the free count is
        // still 1.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("subscriptionId", "monthly").commit()
        activity.findViewById<View>(R.id.btn_stories)!!.performClick()
        var paid: OwnStoriesFragment? = null
        settle { paid = activity.shown(); paid != null && paid!!.postAdapter.itemCount > 0 }
        assertEquals(View.INVISIBLE, paid!!.v(R.id.layout_remaining_downloads).visibility)
        paid!!.v(R.id.btn_select).performClick()
        assertEquals(View.VISIBLE, paid!!.v(R.id.btn_download_premium).visibility)
        paid!!.grid().row(0).findViewById<View>(R.id.img_post_item)!!.performClick()
        paid!!.grid().row(1).findViewById<View>(R.id.img_post_item)!!.performClick()
        assertEquals("2", (paid!!.v(R.id.txt_number_of_selected) as TextView).text.toString())
        paid!!.v(R.id.btn_download_premium).performClick()
        var preview: PostDownloadFragment? = null
        assertTrue(settle { preview = activity.shown(); preview != null })
        // In paid mode the preview also uses its premium download button.
        preview!!.requireView().findViewById<View>(R.id.btn_download_premium)!!.performClick()
        assertTrue(settle(15_000) { savedStoryIds().size == 2 })
    }
}
