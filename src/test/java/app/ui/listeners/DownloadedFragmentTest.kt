/*
 * Drives the Downloads tab of the real main screen under Robolectric. Each test seeds the app
 * database with progress rows and stored posts, then reads back what the tab's three nested lists
 * show. As the assertions show, list 0 holds running or interrupted downloads, list 1 holds
 * waiting ones and list 2 holds finished posts. Most tests run in the same order: start on the
 * tab, seed through the helpers, idle until the lists reach the expected child count, then inspect
 * rows by view id. The cancel and retry tests route media through a gate on the rule's server, so
 * a transfer can be held part-way and released with open().
 */
package app.ui.listeners

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ui.dialog.MessageDialog
import com.downloader.PRDownloader
import com.downloader.Status
import com.google.android.material.progressindicator.CircularProgressIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel
import renlalio.instagramdownloader.insta.video.downloader.R
import testsupport.AppRule
import testsupport.heldMediaGate
import testsupport.appDao
import testsupport.idleUntil
import testsupport.nestedList
import testsupport.onIo
import testsupport.openViewer
import testsupport.seedPost
import testsupport.seedProgress
import testsupport.slides
import testsupport.startOnDownloadsTab
import java.io.File
import java.time.Duration

/** A tall screen, so the three lists of the tab are all laid out at once. */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class DownloadedFragmentTest {
    /**
     * The rule's server is the one whose baseUrl() the gate tests pass to heldMediaGate.
     */
    @get:Rule
    val app = AppRule()

    /**
     * Reads only the child views the list has laid out, not its adapter items, which is why the
     * class asks for a tall screen; a row laid out off-screen would be missing here.
     */
    private fun DownloadedFragment.rows(list: Int) = nestedList(list).let { l -> (0 until l.childCount).map { l.getChildAt(it)!! } }
    /**
     * These lookups end in !!, so a missing view fails the test at once rather than yielding null.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE
    private fun DownloadedFragment.view(id: Int) = requireView().findViewById<View>(id)!!

    /** The progress row the downloader leaves for the photo post when its download broke off. */
    private fun interruptedPhotoDownload() = onIo {
        // The "status error" status is what makes the row show its try-again button; "2001.jpg" is
        // the key the retry and cancel tests later pass to getProgressByUsername to find this row
        // again.
        appDao().insertProgress(UpdateProgressModel(957, 300, 77, "2001.jpg", "status error", true, "https://cdn.example/2001.jpg",
            "alice", "batch", "CSmplPhoto1", "post", "2001", "https://www.instagram.com/p/CSmplPhoto1/?__a=1"))
    }

    @Test
    fun listsRunningWaitingAndFinishedDownloadsWithTheirTextsAndTheEmptyPanelWhenThereAreNone() {
        val (activity, fragment) = startOnDownloadsTab()
        // Before anything is seeded the tab has nothing to list, so the empty panel must be
        // visible.
        assertTrue(idleUntil { fragment.view(R.id.layout_empty).visibility == View.VISIBLE })

        seedPost("2001", "CSmplPhoto1", "A photo #sample", false)
        seedProgress(11, "2002", "CSmplVideo1", "resumed", 1024 * 1024, 3 * 1024 * 1024)
        seedProgress(12, "2003", "CSmplCarsl1", "status pending", 0, 0)
        seedProgress(13, "2101", "CBobPrivat1", "status error", 512 * 1024, 1024 * 1024)
        seedProgress(14, "3001", "CStory3001", "status internet error", 0, 2 * 1024 * 1024)
        seedProgress(15, "3002", "CStory3002", "completed", 1024, 1024)
        // Waits until three rows are running, one is waiting and one is finished; the "completed"
        // row 15 adds no row to lists 0 or 1.
        idleUntil { fragment.nestedList(0).childCount == 3 && fragment.nestedList(1).childCount == 1 && fragment.nestedList(2).childCount == 1 }

        // Rows are keyed by their size text because the order within list 0 is not asserted; each
        // key comes from the seeded byte counts, e.g. 512*1024 of 1024*1024 renders as "0.5/1.0
        // MBs".
        val running = fragment.rows(0).associateBy { it.text(R.id.txt_progress) }
        assertEquals(setOf("1.0/3.0 MBs", "0.5/1.0 MBs", "0.0/2.0 MBs"), running.keys)
        running.getValue("1.0/3.0 MBs").let {
            assertFalse(it.shown(R.id.txt_internet_intrupted))
            assertTrue(it.shown(R.id.progress))
            // The indicator holds the raw byte count, 1024*1024, not a percentage.
            assertEquals(1024 * 1024, it.findViewById<CircularProgressIndicator>(R.id.progress)!!.progress)
        }
        // A "status error" row reads as interrupted and offers a retry button.
        running.getValue("0.5/1.0 MBs").let {
            assertEquals(activity.getString(R.string.downloadinterrupted), it.text(R.id.txt_internet_intrupted))
            assertTrue(it.shown(R.id.btn_tryagain))
        }
        // A "status internet error" row shows the no-wifi icon instead, and no retry button.
        running.getValue("0.0/2.0 MBs").let {
            assertEquals(activity.getString(R.string.connectionInterupted), it.text(R.id.txt_internet_intrupted))
            assertTrue(it.shown(R.id.img_nowifi))
            assertFalse(it.shown(R.id.btn_tryagain))
        }
        // The "status pending" row sits in list 1, and its sizes show as unknown, "-/- MBs".
        fragment.rows(1).single().let {
            assertEquals(activity.getString(R.string.downloadpending), it.text(R.id.txt_internet_intrupted))
            assertEquals("-/- MBs", it.text(R.id.txt_progress))
        }
        // The finished list shows the post seeded with seedPost, labelled with its owner and
        // caption.
        fragment.rows(2).single().let {
            assertEquals("alice", it.text(R.id.txt_username))
            assertEquals("A photo #sample", it.text(R.id.txt_title))
        }
        // Once anything is listed, the empty panel is GONE.
        assertEquals(View.GONE, fragment.view(R.id.layout_empty).visibility)
    }

    @Test
    fun theFilesOfOnePostMakeOneRowWhoseInterruptedFileWinsAndAFinishedPostLeavesTheList() {
        val (activity, fragment) = startOnDownloadsTab()
        // Both progress rows belong to CSmplCarsl1, so they merge into one row: 1 MB plus 0 MB
        // done of 2 MB plus 1 MB gives "1.0/3.0 MBs". The "status error" row's interrupted text
        // wins over the "resumed" one.
        seedProgress(21, "2003", "CSmplCarsl1", "resumed", 1024 * 1024, 2 * 1024 * 1024)
        seedProgress(22, "2003", "CSmplCarsl1", "status error", 0, 1024 * 1024)
        // Both files of CSmplVideo1 are completed, so that post must not show up in the waiting
        // list.
        seedProgress(23, "2002", "CSmplVideo1", "completed", 1024, 1024)
        seedProgress(24, "2002", "CSmplVideo1", "completed", 2048, 2048)
        idleUntil { fragment.nestedList(0).childCount == 1 }
        // A condition that never holds makes the wait run its full 300 ms, giving any late list
        // update time to appear before the asserts.
        idleUntil(300) { false }

        val row = fragment.rows(0).single()
        assertEquals("1.0/3.0 MBs", row.text(R.id.txt_progress))
        assertEquals(activity.getString(R.string.downloadinterrupted), row.text(R.id.txt_internet_intrupted))
        // The sub-progress icon marks a row that stands for more than one file.
        assertTrue(row.shown(R.id.img_post_sub_progress))
        assertEquals(0, fragment.nestedList(1).adapter!!.itemCount)
    }

    @Test
    fun theEmptyPanelShowsOnlyWhenNoDownloadIsRunningWaitingOrFinished() {
        val (_, fragment) = startOnDownloadsTab()
        val empty = fragment.view(R.id.layout_empty)
        seedProgress(31, "2002", "CSmplVideo1", "resumed", 1024 * 1024, 3 * 1024 * 1024)
        seedPost("2001", "CSmplPhoto1", "A photo #sample", false)
        idleUntil { fragment.nestedList(0).childCount == 1 && fragment.nestedList(2).childCount == 1 }

        // Removing the only finished post while a download still runs must keep the empty panel
        // hidden.
        onIo { appDao().deleteMainDownloadedByShortCodes(listOf("CSmplPhoto1")) }
        idleUntil { fragment.downloadsAdapter.itemCount == 0 }
        idleUntil(300) { false }
        assertEquals(View.GONE, empty.visibility)

        // Cancelling the last running download leaves all three lists empty, and only then does
        // the panel come back.
        fragment.rows(0).single().findViewById<View>(R.id.btn_cancel)!!.performClick()
        idleUntil { fragment.nestedList(0).adapter!!.itemCount == 0 }
        idleUntil(300) { false }
        assertEquals(View.VISIBLE, empty.visibility)
    }

    @Test
    fun openingARowShowsTheViewerWithAllTheItemsOfThePost() {
        val (_, fragment) = startOnDownloadsTab()
        seedPost("2003", "CSmplCarsl1", "Three at once #carousel", false, true, false)

        val viewer = fragment.openViewer()
        // The seeded carousel carries three items, so the viewer must show three slides with its
        // loading view hidden.
        assertEquals(3, viewer.slides().adapter!!.itemCount)
        assertEquals("alice", viewer.requireView().text(R.id.txt_username))
        assertEquals(View.GONE, viewer.requireView().findViewById<View>(R.id.progressView)!!.visibility)
    }

    @Test
    fun selectModeSelectsAllNoneOrSomeAndDeletesTheSelectedFilesAndRows() {
        val (activity, fragment) = startOnDownloadsTab()
        val photo = seedPost("2001", "CSmplPhoto1", "A photo #sample", false, timeStamp = 1)
        val video = seedPost("2002", "CSmplVideo1", "A short clip", true, timeStamp = 2)
        val carousel = seedPost("2003", "CSmplCarsl1", "Three at once #carousel", false, true, false, timeStamp = 3)
        idleUntil { fragment.nestedList(2).childCount == 3 }
        // Making the photo post Home's current item lets the end of the test check that deleting
        // it also clears Home's card.
        val home = activity.pagerAdapter!!.getFragmentOrNull(1) as HomeFragment
        home.homeViewModel.currentItem.value = onIo { home.homeViewModel.repository.getPostByPostId("2001") }
        val title = fragment.requireView().findViewById<TextView>(R.id.title)!!

        // Entering select mode shows a count title and the select-all button; pressing delete with
        // nothing selected only shows a toast.
        fragment.view(R.id.btn_delete_selectable).performClick()
        assertEquals("0 selected", title.text.toString())
        assertTrue(fragment.view(R.id.btn_selectall).visibility == View.VISIBLE)
        fragment.view(R.id.btn_delete_multiple).performClick()
        assertEquals(activity.getString(R.string.selectposttodelete), ShadowToast.getTextOfLatestToast())

        // Select-all toggles: a second press deselects every row, and afterwards no checkbox stays
        // checked.
        fragment.view(R.id.btn_selectall).performClick()
        idleUntil { title.text.toString() == "3 selected" }
        fragment.view(R.id.btn_selectall).performClick()
        idleUntil { title.text.toString() == "0 selected" }
        assertTrue(fragment.rows(2).none { it.findViewById<android.widget.CheckBox>(com.karumi.dexter.R.id.checkbox)!!.isChecked })

        // The list shows the newest first: carousel, video, photo.
        fragment.rows(2)[1].findViewById<View>(R.id.layout_main)!!.performClick()
        fragment.rows(2)[2].findViewById<View>(R.id.layout_main)!!.performClick()
        idleUntil()
        assertEquals("2 selected", title.text.toString())
        // With the video and photo rows picked, the confirm dialog reports two files.
        fragment.view(R.id.btn_delete_multiple).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        assertEquals("Selected for deletion:  2 files", dialog.findViewById<TextView>(R.id.txt_message)!!.text.toString())
        dialog.findViewById<View>(R.id.btn_positive)!!.performClick()
        idleUntil { !dialog.isShowing }
        // Moves the main looper's clock past delayed work that follows the dialog closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        assertEquals(activity.getString(R.string.postdeleted), ShadowToast.getTextOfLatestToast())
        // Only the two chosen posts lose their files and database rows; the carousel keeps every
        // file and its row.
        assertFalse(photo.files.single().file.exists())
        assertFalse(video.files.single().file.exists())
        assertTrue(carousel.files.all { it.file.exists() })
        assertEquals(listOf("CSmplCarsl1"), onIo { appDao().getDownloadedItemsByIds(listOf(1L, 2L, 3L)) }.map { it.shortCode })
        assertNull(onIo { appDao().getPostMainByUrls("2001") })
        assertTrue(onIo { appDao().getPostContents(arrayOf("2002")) }.isEmpty())
        assertEquals(listOf("Three at once #carousel"), fragment.rows(2).map { it.text(R.id.txt_title) })
        // Home's current item was the deleted photo post, so it is cleared; the tab then leaves
        // select mode and restores its title.
        assertNull(home.homeViewModel.currentItem.value)
        assertEquals(activity.getString(R.string.downloads), title.text.toString())
        assertEquals(View.GONE, fragment.view(R.id.btn_delete_multiple).visibility)
        assertFalse(fragment.downloadsAdapter.selectionMode)
    }

    @Test
    fun cancelStopsARunningDownloadAndRemovesItsRow() {
        // While the gate is shut the media transfer cannot finish, so after the retry the download
        // stays RUNNING until the test releases it.
        heldMediaGate(app.server.baseUrl()).use { gate ->
            val (activity, fragment) = startOnDownloadsTab()
            interruptedPhotoDownload()
            idleUntil { fragment.rows(0).size == 1 && fragment.rows(0)[0].shown(R.id.btn_tryagain) }
            // The seeded row is interrupted, so a retry is how the test gets a running download;
            // the row's status turns "resumed".
            fragment.rows(0).single().findViewById<View>(R.id.btn_tryagain)!!.performClick()
            idleUntil { onIo { appDao().getProgressByUsername("2001.jpg") }.singleOrNull()?.status == "resumed" }
            idleUntil { fragment.rows(0).singleOrNull()?.shown(R.id.progress) == true }
            // The download id is read from the stored row after the retry, and that id is the one
            // checked against PRDownloader.
            val running = onIo { appDao().getProgressByUsername("2001.jpg") }.single().downloadId
            assertEquals(Status.RUNNING, PRDownloader.getStatus(running))

            fragment.rows(0).single().findViewById<View>(R.id.btn_cancel)!!.performClick()
            idleUntil { fragment.nestedList(0).adapter!!.itemCount == 0 }
            // The gate opens only after the cancel, followed by a 1.5 s wait, which checks that
            // the held transfer does not complete later and leave a file behind.
            gate.open()
            idleUntil(1500) { false }

            assertEquals(Status.CANCELLED, PRDownloader.getStatus(running))
            assertTrue(onIo { appDao().getProgressByUsername("2001.jpg") }.isEmpty())
            assertEquals(0, fragment.downloadsAdapter.itemCount)
            // No file may remain in the app's Pictures folder; File.list() gives null when the
            // folder was never created, which counts as empty here.
            val folder = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name))
            assertEquals(emptyList<String>(), folder.list()?.toList() ?: emptyList<String>())
            // Exactly one "deletedItemsbroadcast" goes out, and its "ids" extra holds the post id
            // "2001".
            assertEquals(listOf(arrayListOf("2001")), shadowOf(activity.application).broadcastIntents
                .filter { it.action == "deletedItemsbroadcast" }.map { it.getStringArrayListExtra("ids") })
        }
    }

    @Test
    fun retryResumesAnInterruptedDownloadFromTheService() {
        heldMediaGate(app.server.baseUrl()).use { gate ->
            val (activity, fragment) = startOnDownloadsTab()
            interruptedPhotoDownload()
            idleUntil { fragment.rows(0).size == 1 && fragment.rows(0)[0].shown(R.id.btn_tryagain) }

            // Right after the tap, before the gate opens, the row already says it is resuming and
            // hides the retry button.
            fragment.rows(0).single().findViewById<View>(R.id.btn_tryagain)!!.performClick()
            fragment.rows(0).single().let {
                assertEquals(activity.getString(R.string.resumingDownload), it.text(R.id.txt_internet_intrupted))
                assertFalse(it.shown(R.id.btn_tryagain))
            }
            gate.open()
            // Once the transfer goes through, the post moves to the finished list and leaves the
            // running one.
            idleUntil { fragment.rows(2).size == 1 && fragment.nestedList(0).adapter!!.itemCount == 0 }

            fragment.rows(2).single().let {
                assertEquals("alice", it.text(R.id.txt_username))
                assertEquals("A photo #sample", it.text(R.id.txt_title))
            }
            // The progress row is deleted once the download completes.
            assertTrue(onIo { appDao().getProgressByUsername("2001.jpg") }.isEmpty())
        }
    }

    @Test
    fun retryWithoutAConnectionAsksToConnectAndLeavesTheRowInterrupted() {
        val (activity, fragment) = startOnDownloadsTab()
        interruptedPhotoDownload()
        idleUntil { fragment.rows(0).size == 1 && fragment.rows(0)[0].shown(R.id.btn_tryagain) }
        // Both the default network and the active network info are cleared, so the connectivity
        // check sees no connection.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        fragment.rows(0).single().findViewById<View>(R.id.btn_tryagain)!!.performClick()
        // Waits the full 500 ms so that any resume attempt would have had time to show.
        idleUntil(500) { false }

        assertEquals(activity.getString(R.string.connectInternet), ShadowToast.getTextOfLatestToast())
        assertEquals(activity.getString(R.string.downloadinterrupted), fragment.rows(0).single().text(R.id.txt_internet_intrupted))
        // The stored status stays "status error", so nothing was resumed.
        assertEquals("status error", onIo { appDao().getProgressByUsername("2001.jpg") }.single().status)
    }

    @Test
    fun theInstagramButtonOpensTheServicesApp() {
        val (activity, fragment) = startOnDownloadsTab()
        fragment.view(R.id.btn_instagram).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The button fires an ACTION_VIEW intent for the service's site, aimed at the Instagram
        // app package.
        assertEquals(Uri.parse("http://instagram.com/"), started.data)
        assertEquals("com.instagram.android", started.`package`)
    }
}
