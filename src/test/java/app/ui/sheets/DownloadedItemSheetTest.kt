/*
 * Checks the bottom menu a finished download's "more" button opens on the Downloads tab. It covers
 * the item shown, sharing one file or a whole carousel, reposting, copying caption and hashtags,
 * and deleting after a confirmation. Each test resets the sheet's static shown flag, starts on the
 * tab, seeds one item and opens the menu from the single row of the downloads list. The share
 * tests read the chooser's inner intent. The delete test also checks the files, the database rows,
 * Home's current item and the tab's empty state.
 */
package app.ui.sheets

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.dialog.MessageDialog
import app.ui.listeners.DownloadedFragment
import app.ui.listeners.HomeFragment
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
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import testsupport.AppRule
import testsupport.appDao
import testsupport.idleUntil
import testsupport.nestedList
import testsupport.onIo
import testsupport.seedPost
import testsupport.seedStory
import testsupport.startOnDownloadsTab

/** The item menu as a finished download's "more" button opens it on the Downloads tab. */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class DownloadedItemSheetTest {
    @get:Rule
    val app = AppRule()

    private lateinit var activity: MainActivity
    private lateinit var tab: DownloadedFragment

    private fun start() {
        // Static: the sheet of an earlier test in this JVM was never destroyed.
        DownloadedItemSheet.isSheetShown = false
        val (activity, fragment) = startOnDownloadsTab()
        this.activity = activity
        tab = fragment
    }

    private fun openMenu(): DownloadedItemSheet {
        // The menu is opened from the list's only row, so the test waits until exactly one item
        // view is laid out.
        idleUntil { tab.nestedList(2).childCount == 1 }
        tab.nestedList(2).getChildAt(0)!!.findViewById<View>(R.id.btn_more)!!.performClick()
        // The sheet is added before its view exists, so the wait is for the view. After it,
        // `requireView()` in the helpers cannot fail.
        idleUntil { tab.childFragmentManager.fragments.filterIsInstance<DownloadedItemSheet>().singleOrNull()?.view != null }
        return tab.childFragmentManager.fragments.filterIsInstance<DownloadedItemSheet>().single()
    }

    private fun DownloadedItemSheet.click(id: Int) {
        requireView().findViewById<View>(id)!!.performClick()
        idleUntil()
    }

    private fun DownloadedItemSheet.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    /**
     * The clipboard service is read on each use, from whichever activity the current test started.
     */
    private val clipboard get() = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * The chooser may start after posted work runs, so the looper is idled until a started
     * activity appears. Only then are its action and inner intent checked.
     */
    private fun nextChooserIntent(): Intent {
        var chooser: Intent? = null
        idleUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun theMenuShowsTheItemAndShareOffersItsFiles() {
        start()
        val photo = seedPost("2001", "CSmplPhoto1", "A photo #sample", false)
        val sheet = openMenu()
        assertEquals("alice", sheet.text(R.id.txt_username))
        assertEquals("A photo #sample", sheet.text(R.id.txt_title))
        sheet.click(R.id.btn_share)

        val send = nextChooserIntent()
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertEquals(Uri.parse(photo.files.single().uri), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun shareOffersEveryFileOfACarousel() {
        start()
        val carousel = seedPost("2003", "CSmplCarsl1", "Three at once #carousel", false, true, false)
        val sheet = openMenu()
        // A carousel's row shows the sub icon that marks more than one file.
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.img_post_sub)!!.visibility)
        sheet.click(R.id.btn_share)

        val send = nextChooserIntent()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(carousel.files.map { Uri.parse(it.uri) }, send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(listOf("image/*", "video/*"), send.getStringArrayListExtra(Intent.EXTRA_MIME_TYPES))
    }

    @Test
    fun repostSendsTheFirstFileToTheServicesApp() {
        start()
        val video = seedPost("2002", "CSmplVideo1", "A short clip", true)
        openMenu().click(R.id.btn_repost)

        val send = nextChooserIntent()
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.instagram.android", send.`package`)
        assertEquals("video/*", send.type)
        assertEquals(Uri.parse(video.files.single().uri), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun copyCaptionAndCopyHashtagsPutTheirTextOnTheClipboard() {
        start()
        // `#sample` appears twice in this caption so that the hashtag copy can be seen to drop the
        // repeat.
        seedPost("2001", "CSmplPhoto1", "A photo #sample\n#two #sample", false)
        val sheet = openMenu()
        sheet.click(R.id.btn_copycaption)
        assertEquals("A photo #sample\n#two #sample", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.captioncopied), ShadowToast.getTextOfLatestToast())

        sheet.click(R.id.btn_copyhashtag)
        // Hashtags are kept in order of first appearance without repeats: "#sample", "#two",
        // "#sample" becomes "#sample\n#two".
        assertEquals("#sample\n#two", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.hashtagcopied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withNoCaptionTheCopyButtonsAreGreyAndCopyNothing() {
        start()
        // The story has no caption. Text is placed on the clipboard beforehand so that a copy
        // which wrote nothing can be told from one that wrote an empty string.
        seedStory("3001", "CStory3001", video = false)
        clipboard.setPrimaryClip(ClipData.newPlainText("before", "earlier text"))
        val sheet = openMenu()
        // The grey is the `txt_sub` colour tinted with SRC_IN, compared against each copy icon's
        // filter.
        val grey = PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.txt_sub), PorterDuff.Mode.SRC_IN)
        for (icon in listOf(R.id.caption_img, R.id.hashtag_img))
            assertEquals(grey, sheet.requireView().findViewById<ImageView>(icon)!!.colorFilter)

        sheet.click(R.id.btn_copycaption)
        sheet.click(R.id.btn_copyhashtag)
        assertEquals("earlier text", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // A copy with nothing to copy leaves the earlier clip in place and shows no toast.
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun deleteAsksFirstThenRemovesTheFilesAndRowsAndTellsTheOpenScreens() {
        start()
        val carousel = seedPost("2003", "CSmplCarsl1", "Three at once #carousel", false, true, false)
        // Home's card is pointed at the same post before deleting, so the test can see the delete
        // clear it.
        val home = activity.pagerAdapter!!.getFragmentOrNull(1) as HomeFragment
        home.homeViewModel.currentItem.value = onIo { home.homeViewModel.repository.getPostByPostId("2003") }
        val sheet = openMenu()

        sheet.click(R.id.btn_delete)
        val keep = ShadowDialog.getLatestDialog() as MessageDialog
        assertEquals(activity.getString(R.string.delete_), keep.findViewById<TextView>(R.id.txt_title)!!.text.toString())
        assertEquals(activity.getString(R.string.delete_post_msg), keep.findViewById<TextView>(R.id.txt_message)!!.text.toString())
        // Choosing the negative button closes the confirmation and leaves every file on disk.
        keep.findViewById<View>(R.id.btn_negative)!!.performClick()
        idleUntil()
        assertFalse(keep.isShowing)
        assertTrue(carousel.files.all { it.file.exists() })

        sheet.click(R.id.btn_delete)
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        dialog.findViewById<View>(R.id.btn_positive)!!.performClick()
        // The delete finishes only when the sheet is gone and the list has no rows, so the checks
        // below run after both.
        idleUntil { !sheet.isAdded && tab.nestedList(2).adapter!!.itemCount == 0 }

        assertFalse(dialog.isShowing)
        assertEquals(activity.getString(R.string.postdeleted), ShadowToast.getTextOfLatestToast())
        assertTrue(carousel.files.none { it.file.exists() })
        // The main record, the post row and its content rows are all removed: each lookup by short
        // code or post id comes back empty.
        assertNull(onIo { appDao().getMainDownloadedItem("CSmplCarsl1") })
        assertNull(onIo { appDao().getPostMainByUrls("2003") })
        assertTrue(onIo { appDao().getPostContents(arrayOf("2003")) }.isEmpty())
        assertNull(home.homeViewModel.currentItem.value)
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.layout_empty)!!.visibility)
    }
}
