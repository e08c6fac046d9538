/*
 * Checks the full-screen viewer that the Downloads tab opens on a downloaded item. Each test
 * starts the activity on that tab, seeds a post or story, opens the viewer, then drives it through
 * clicks and page changes. Results are read from the next activity Robolectric recorded, the
 * clipboard, the latest toast, and the child fragments the viewer or its sheet adds. The viewer
 * opens only after the item is seeded, so seeding must come after `startOnDownloadsTab()`.
 */
package app.ui.ownstories

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.sheets.UnfoldedPostSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import renlalio.instagramdownloader.insta.video.downloader.Views.VideoActivity
import testsupport.AppRule
import testsupport.SeededPost
import testsupport.idleUntil
import testsupport.openViewer
import testsupport.seedPost
import testsupport.seedStory
import testsupport.slides
import testsupport.startOnDownloadsTab

/** The viewer as the Downloads tab opens it, on a downloaded carousel of alice: photo, video, photo. */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class PostDisplayFragmentTest {
    @get:Rule
    val app = AppRule()

    private lateinit var activity: MainActivity
    private lateinit var post: SeededPost

    /**
     * The seed comes after the tab starts and before `openViewer()`, so the viewer opens on this
     * carousel. It is the photo, video, photo post the class comment describes, with the video at
     * index 1 as the tests below expect.
     */
    private fun openCarousel(): PostDisplayFragment {
        val (activity, fragment) = startOnDownloadsTab()
        this.activity = activity
        post = seedPost("2003", "CSmplCarsl1", "Three at once #carousel #trip", false, true, false)
        return fragment.openViewer()
    }

    /**
     * The click may post work to the main looper, so `idleUntil()` lets the resulting fragments,
     * toasts and started activities appear before the test reads them.
     */
    private fun PostDisplayFragment.click(id: Int) {
        requireView().findViewById<View>(id)!!.performClick()
        idleUntil()
    }

    /**
     * The pager is moved in code, not by a drag, and the fragment's own `position` may update
     * later. Waiting for it keeps later clicks acting on the intended slide, and `assertTrue`
     * turns a timeout into a failure.
     */
    private fun PostDisplayFragment.swipeTo(page: Int) {
        slides().currentItem = page
        assertTrue(idleUntil { position == page })
    }

    /** The intent a chooser offers, checked to be a chooser with [title]. */
    private fun chooserOffers(title: String): Intent {
        // `nextStartedActivity` takes the oldest recorded start off the queue, so each call checks
        // the next activity launched, not the same one twice.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE))
        // The chooser carries the real send intent as `EXTRA_INTENT`, and the `!!` fails the test
        // if it is missing.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /**
     * The `!!` makes the test fail when nothing was ever copied, instead of comparing against
     * null.
     */
    private fun clipboardText() =
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun swipingGoesThroughThePhotosAndVideosOfThePost() {
        val viewer = openCarousel()
        // A page holds the picture and, over a video, a play mark.
        fun playMark(page: Int) = ((viewer.slides().getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!.itemView as ViewGroup).getChildAt(1)
        // `playMark` reaches the pager's inner RecyclerView, which only has a view holder for a
        // bound page. For that reason each later check comes after the swipe that binds its page.
        assertEquals(3, viewer.slides().adapter!!.itemCount)
        assertEquals(0, viewer.position)
        // Page 0 is a photo, so it has no play mark; page 1 shows one and page 2, a photo again,
        // hides it.
        assertEquals(View.GONE, playMark(0).visibility)

        viewer.swipeTo(1)
        assertEquals(View.VISIBLE, playMark(1).visibility)
        viewer.swipeTo(2)
        assertEquals(View.GONE, playMark(2).visibility)
    }

    @Test
    fun tappingTheVideoPlaysThePostsVideosInTheVideoScreen() {
        val viewer = openCarousel()
        // The swipe binds page 1, so the holder lookup on the next line finds the video page's
        // item view.
        viewer.swipeTo(1)
        (viewer.slides().getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The video screen gets only the tapped video's path, not the carousel's photos. `online`
        // is false because the file is local, and the default `true` in the lookup makes a missing
        // extra fail the check.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, started.component!!.className)
        assertEquals(arrayListOf(post.files[1].uri), started.getStringArrayListExtra("paths"))
        assertEquals(post.files[1].uri, started.getStringExtra("selected"))
        assertFalse(started.getBooleanExtra("online", true))
    }

    @Test
    fun shareOffersTheFileOfTheShownSlide() {
        val viewer = openCarousel()
        viewer.swipeTo(2)
        viewer.click(R.id.btn_sharepost)

        val send = chooserOffers(activity.getString(R.string.sharevia))
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertEquals(Uri.parse(post.files[2].uri), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun repostSendsTheShownSlideToTheServicesApp() {
        val viewer = openCarousel()
        viewer.swipeTo(1)
        viewer.click(R.id.btn_circulate_img)

        val send = chooserOffers(activity.getString(R.string.sharepost))
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.instagram.android", send.`package`)
        assertEquals("video/*", send.type)
        assertEquals(Uri.parse(post.files[1].uri), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun openOriginalOpensThePostsPageInTheServicesApp() {
        // The link is built from the post's short code, not from its numeric id, and is addressed
        // to the service's app package.
        openCarousel().click(R.id.btn_open_in_intsa)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("https://www.instagram.com/p/CSmplCarsl1"), started.data)
        assertEquals("com.instagram.android", started.`package`)
    }

    @Test
    fun copyCaptionAndCopyHashtagsPutTheirTextOnTheClipboard() {
        val viewer = openCarousel()
        viewer.click(R.id.btn_copycaption)
        assertEquals("Three at once #carousel #trip", clipboardText())
        assertEquals(activity.getString(R.string.captioncopied), ShadowToast.getTextOfLatestToast())

        // Hashtags are copied one per line: the caption "Three at once #carousel #trip" gives
        // "#carousel\n#trip".
        viewer.click(R.id.btn_copyhashtag)
        assertEquals("#carousel\n#trip", clipboardText())
        assertEquals(activity.getString(R.string.hashtagcopied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theOwnersPictureAndNameOpenTheOwnersProfile() {
        val viewer = openCarousel()
        // Both the picture and the name are tried in turn. Each profile is dismissed and the test
        // waits for the child fragments to empty, so `single()` on the next pass finds exactly one
        // profile.
        for (id in listOf(R.id.imageView_circular, R.id.txt_username)) {
            viewer.click(id)
            val profile = viewer.childFragmentManager.fragments.filterIsInstance<UserPostStoriesFragment>().single()
            assertEquals("alice", profile.user.username)
            profile.dismiss()
            idleUntil { viewer.childFragmentManager.fragments.isEmpty() }
        }
    }

    @Test
    fun unfoldShowsTheWholeCaptionInASheetThatFoldsBack() {
        val viewer = openCarousel()
        // The folded caption block is taken before unfolding. It is hidden as INVISIBLE, not GONE,
        // while the sheet is up.
        val folded = viewer.requireView().findViewById<View>(R.id.layout_folded)!!
        viewer.click(R.id.btn_unfold)

        val sheet = viewer.childFragmentManager.fragments.filterIsInstance<UnfoldedPostSheet>().single()
        assertEquals("Three at once #carousel #trip", sheet.requireView().findViewById<TextView>(R.id.txt_title)!!.text.toString())
        assertEquals("alice", sheet.requireView().findViewById<TextView>(R.id.txt_username)!!.text.toString())
        assertEquals(View.INVISIBLE, folded.visibility)

        // The profile opened from the sheet lives in the sheet's own child fragment manager, not
        // in the viewer's.
        sheet.requireView().findViewById<View>(R.id.txt_username)!!.performClick()
        idleUntil()
        assertEquals("alice", sheet.childFragmentManager.fragments.filterIsInstance<UserPostStoriesFragment>().single().user.username)

        sheet.requireView().findViewById<View>(R.id.btn_fold)!!.performClick()
        idleUntil { !sheet.isAdded }
        assertEquals(View.VISIBLE, folded.visibility)
    }

    @Test
    fun backButtonAndSystemBackCloseTheViewer() {
        // A single-photo post is enough here. The viewer is opened twice, once closed by its back
        // button and once by the dialog's system back.
        val (_, fragment) = startOnDownloadsTab()
        seedPost("2001", "CSmplPhoto1", "A photo #sample", false)
        fragment.openViewer().click(R.id.btn_back)
        assertTrue(idleUntil { fragment.childFragmentManager.fragments.isEmpty() })

        // `dialog!!` fails the test if the viewer is shown without a dialog, since back is sent
        // straight to that dialog.
        fragment.openViewer().dialog!!.onBackPressed()
        assertTrue(idleUntil { fragment.childFragmentManager.fragments.isEmpty() })
    }

    @Test
    fun aDownloadedStoryShowsWithoutCaptionButtonsAndOpensItsStoryLink() {
        val (activity, fragment) = startOnDownloadsTab()
        val file = seedStory("3002", "CStory3002", video = true)
        val viewer = fragment.openViewer()
        // A story has one slide and no caption, so unfold and both copy buttons are GONE while the
        // owner name still shows.
        assertEquals(1, viewer.slides().adapter!!.itemCount)
        assertEquals("alice", viewer.requireView().findViewById<TextView>(R.id.txt_username)!!.text.toString())
        for (id in listOf(R.id.btn_unfold, R.id.btn_copycaption, R.id.btn_copyhashtag))
            assertEquals(View.GONE, viewer.requireView().findViewById<View>(id)!!.visibility)

        viewer.click(R.id.btn_open_in_intsa)
        // For a story, "open original" builds the story link from the owner's name and the story
        // id, not a post link.
        assertEquals(Uri.parse("https://www.instagram.com/stories/alice/3002"), shadowOf(activity).nextStartedActivity.data)
        viewer.click(R.id.btn_sharepost)
        // This share is read without checking the chooser's title; only the inner send intent's
        // type and URI are checked.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/*", send.type)
        assertEquals(Uri.parse(file.uri), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }
}
