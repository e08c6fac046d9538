/*
 * Drives VideoActivity under Robolectric with three copies of a sample clip, all paged through a
 * ViewPager2 of VideoFragments. open builds the activity from an intent holding the file URIs,
 * matching service URLs, the selected path and the online flag, then idles the looper. Where a
 * test needs durations or seeking, prepared plays the media player's part for one page, after open
 * and before any seek. Clicks idle the looper right away, and later advances the main looper for
 * delayed steps such as locking and page changes. Sharing and reposting are checked by reading the
 * sent content URI back through the ContentResolver.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.ui.listeners.VideoFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import renlalio.instagramdownloader.insta.video.downloader.R
import testsupport.AppRule
import testsupport.idleUntil
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The video player. Robolectric's VideoView plays nothing, so the test does the media player's part: it
 * reports a video prepared (with a MediaPlayer that knows the clip's length) and finished.
 */
@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {
    @get:Rule
    val app = AppRule()

    /**
     * The application context is used to build intents, to find the external files folder and to
     * open shared content URIs.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var controller: ActivityController<VideoActivity>
    /**
     * Re-read on every use, so after newIntent the current activity instance is the one asserted
     * on.
     */
    private val activity get() = controller.get()
    private val pager get() = activity.findViewById<ViewPager2>(R.id.viewPagerVideo)!!

    /**
     * Page i is read from the activity's own itemsList, so indices here match the order of the
     * paths extra.
     */
    private fun page(i: Int): VideoFragment = activity.itemsList[i]
    private fun <T : View> view(i: Int, id: Int): T = page(i).requireView().findViewById<T>(id)!!
    private fun videoView(i: Int) = view<VideoView>(i, R.id.video_view)
    private fun shown(i: Int, id: Int) = view<View>(i, id).visibility == View.VISIBLE
    /**
     * Idles the looper after each click, so visibility and playback state can be asserted on the
     * next line.
     */
    private fun click(i: Int, id: Int) { view<View>(i, id).performClick(); idleUntil() }
    /**
     * Compares icons by the resource id a drawable was created from, for example
     * R.drawable.ic_play after pausing.
     */
    private fun icon(i: Int, id: Int) = shadowOf(view<ImageView>(i, id).drawable).createdFromResId

    /** Three downloaded clips, as the app lists them: their files and the service's URLs for them. */
    private val files = (1..3).map { n ->
        File(context.getExternalFilesDir(null), "${Environment.DIRECTORY_MOVIES}/clip$n.mp4").apply {
            // Creates the Movies folder under the app's external files directory before writing
            // into it.
            parentFile!!.mkdirs()
            // Every clip gets the same bytes, read from clip.mp4 in the folder named by the
            // "sample.data" system property. JUnit builds a new test instance for each test, so
            // the files are rewritten before every test.
            writeBytes(File(System.getProperty("sample.data"), "clip.mp4").readBytes())
        }
    }
    private val paths = files.map { Uri.fromFile(it).toString() }

    private fun open(selected: Int) {
        // Every page gets the same media URL from the test server.
        val urls = files.map { app.server.baseUrl() + "/media/clip.mp4" }
        controller = Robolectric.buildActivity(VideoActivity::class.java, Intent(context, VideoActivity::class.java)
            .putExtra("paths", ArrayList(paths)).putExtra("urls", ArrayList(urls))
            .putExtra("selected", paths[selected]).putExtra("online", false)).setup()
        // Waits until the activity has created its pages before the tests look them up.
        idleUntil()
    }

    /** What the media player reports once page i's clip is loaded: prepared, 10 s long. */
    private fun prepared(i: Int): MediaPlayer {
        // Converts the page's path string into the same DataSource that addMediaInfo keys on and
        // that the player is given below.
        val source = DataSource.toDataSource(paths[i])
        // Registered before the player's data source is set, so the player knows a 10000 ms length
        // when it is prepared.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(10_000, 0))
        // The VideoView shadow reports the same 10000 ms, so the fragment's percentage and time
        // labels are computed from 10 s.
        shadowOf(videoView(i)).setDuration(10_000)
        val mediaPlayer = MediaPlayer()
        shadowOf(mediaPlayer).setDataSource(source)
        mediaPlayer.prepare()
        // Calls the page's own prepared listener with this player, as a real VideoView would once
        // loading ends.
        shadowOf(videoView(i)).onPreparedListener.onPrepared(mediaPlayer)
        idleUntil()
        return mediaPlayer
    }

    /** FileProvider keeps its roots in a static cache, which would still name an earlier test's folders. */
    @Before
    fun forgetFileProviderRoots() {
        // Uses reflection to empty FileProvider's private static "sCache" map. It runs before each
        // test.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * Moves the main looper forward by ms, so posted delayed work becomes due. Used with 600 ms
     * after locking and 1500 ms after page changes.
     */
    private fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun opensAtTheSelectedVideoAndSwipingChangesVideo() {
        open(selected = 1)
        assertEquals(1, pager.currentItem)
        // Each page loads its own file path, and only the selected page plays.
        assertEquals(listOf(paths[0], paths[1], paths[2]), (0..2).map { shadowOf(videoView(it)).videoPath })
        assertEquals(listOf(false, true, false), (0..2).map { videoView(it).isPlaying })
        assertFalse("the first has no previous", shown(0, R.id.app_video_previous))
        assertFalse("the last has no next", shown(2, R.id.app_video_next))
        assertTrue(shown(1, R.id.app_video_previous) && shown(1, R.id.app_video_next))

        // Swiping to another page must pause the page left behind and start the new one.
        pager.currentItem = 2
        idleUntil()
        assertEquals(listOf(false, false, true), (0..2).map { videoView(it).isPlaying })

        pager.currentItem = 0
        idleUntil()
        assertEquals(listOf(true, false, false), (0..2).map { videoView(it).isPlaying })
    }

    @Test
    fun anOnlineVideoPlaysFromTheStandIn() {
        val url = app.server.baseUrl() + "/media/clip.mp4"
        controller = Robolectric.buildActivity(VideoActivity::class.java, Intent(context, VideoActivity::class.java)
            .putExtra("paths", arrayListOf("null")).putExtra("urls", arrayListOf(url))
            .putExtra("selected", url).putExtra("online", true)).setup()
        idleUntil()
        // With online true, the page plays the URL passed in "urls" even though its path is the
        // string "null".
        assertEquals(url, shadowOf(videoView(0)).videoURIString)
        assertTrue(videoView(0).isPlaying)
        // Share and repost stay hidden because no local file backs this video.
        assertFalse("nothing to share yet", shown(0, R.id.share_icon) || shown(0, R.id.repost_icon))
        assertFalse(shown(0, R.id.app_video_previous) || shown(0, R.id.app_video_next))
    }

    @Test
    fun playPauseSeekAndJumps() {
        open(selected = 0)
        prepared(0)
        assertTrue(videoView(0).isPlaying)

        click(0, R.id.app_video_play)
        assertFalse(videoView(0).isPlaying)
        assertEquals(R.drawable.ic_play, icon(0, R.id.app_video_play))
        click(0, R.id.app_video_play)
        assertTrue(videoView(0).isPlaying)
        assertEquals(R.drawable.ic_pause, icon(0, R.id.app_video_play))

        // The user drags the seek bar to its middle.
        val player = page(0).player
        val bar = view<SeekBar>(0, R.id.app_video_seekBar)
        // The tracking callbacks are called directly, in the order a real drag would produce them.
        player.seekListener.onStartTrackingTouch(bar)
        bar.progress = 50
        player.seekListener.onProgressChanged(bar, 50, true)
        // On the 10 s clip, progress 50 gives 50% of 10000 ms = 5000 ms, shown as "00:05".
        assertEquals("00:05", view<TextView>(0, R.id.app_video_currentTime).text.toString())
        player.seekListener.onStopTrackingTouch(bar)
        // Once tracking stops, the video seeks to 5001 ms.
        assertEquals(5_001, videoView(0).currentPosition)

        videoView(0).seekTo(2_000)
        // From 2000 ms, a forward jump lands on 5000 and a back jump returns to 2000, so each jump
        // is 3 s.
        click(0, R.id.app_video_jump_next)
        assertEquals(5_000, videoView(0).currentPosition)
        click(0, R.id.app_video_back_jump)
        assertEquals(2_000, videoView(0).currentPosition)
        // Near the end of the clip, at 8000 ms, back goes to 5000 and forward returns to 8000.
        videoView(0).seekTo(8_000)
        click(0, R.id.app_video_back_jump)
        assertEquals("-3s in the second half", 5_000, videoView(0).currentPosition)
        click(0, R.id.app_video_jump_next)
        assertEquals("+3s in the second half", 8_000, videoView(0).currentPosition)
    }

    @Test
    fun lockCropAndSpeed() {
        open(selected = 0)
        prepared(0)

        // Each lock toggle is given 600 ms of looper time before its state is asserted.
        click(0, R.id.app_video_lock)
        later(600)
        assertTrue(page(0).player.locked)
        assertTrue(shown(0, R.id.app_video_unlock))
        assertFalse("the controls hide while locked", shown(0, R.id.app_video_bottom_box))
        click(0, R.id.app_video_unlock)
        later(600)
        assertFalse(page(0).player.locked)
        assertFalse(shown(0, R.id.app_video_unlock))
        assertTrue(shown(0, R.id.app_video_bottom_box))

        val width = activity.windowManager.defaultDisplay.width
        val height = activity.windowManager.defaultDisplay.height
        // Width and height expected after each crop click. The first click gives display size
        // minus 50 on each side, and the fourth leaves width full with height minus 500.
        val sizes = listOf(width - 50 to height - 50, width - 300 to height - 100, ViewGroup.LayoutParams.MATCH_PARENT to height, width to height - 500)
        val icons = listOf(R.drawable.ic_screen_fit, R.drawable.ic_screen_full, R.drawable.ic_screen_short, R.drawable.ic_screen_wrap)
        // Five clicks on a four-step cycle: step 4 uses index 4 % 4 = 0, so it wraps back to the
        // first size and icon.
        for (step in 0..4) {
            click(0, R.id.app_video_crop)
            val params = videoView(0).layoutParams
            assertEquals("crop step $step", sizes[step % 4], params.width to params.height)
            assertEquals(icons[step % 4], icon(0, R.id.app_video_crop))
        }

        // Eight clicks on the speed button, each recorded as the label together with the player's
        // playbackSpeed.
        val labels = (1..8).map { click(0, R.id.app_video_speed); view<TextView>(0, R.id.app_video_speed).text.toString() to page(0).player.playbackSpeed }
        // Speed rises by 0.5 from 1.5X to 4X, then the seventh click wraps to 1X and the eighth to
        // 1.5X again.
        assertEquals(listOf("1.5X" to 1.5f, "2X" to 2f, "2.5X" to 2.5f, "3X" to 3f, "3.5X" to 3.5f, "4X" to 4f, "1X" to 1f, "1.5X" to 1.5f), labels)
    }

    @Test
    fun nextPreviousAndFullscreen() {
        open(selected = 1)
        click(1, R.id.app_video_next)
        // The next and previous buttons move the pager only after delayed work, so 1500 ms are run
        // before the page is checked.
        later(1_500)
        assertEquals(2, pager.currentItem)
        assertTrue(videoView(2).isPlaying)
        assertFalse(videoView(1).isPlaying)

        click(2, R.id.app_video_previous)
        later(1_500)
        assertEquals(1, pager.currentItem)

        prepared(1)
        // The activity requests portrait until fullscreen is toggled.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        videoView(1).seekTo(4_000)
        click(1, R.id.app_video_fullscreen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, videoView(1).layoutParams.height)
        // Rotating keeps the 4000 ms position that was set before the fullscreen click.
        assertEquals("the position is kept", 4_000, videoView(1).currentPosition)
        assertEquals(R.drawable.ic_rotation, icon(1, R.id.app_video_fullscreen))
    }

    @Test
    fun aFinishedVideoGoesOnAndTheLastShowsReplay() {
        open(selected = 1)
        val first = prepared(1)
        // Completion is reported through the page's own listener, with the prepared player, as
        // VideoView would do at the end of playback.
        shadowOf(videoView(1)).onCompletionListener.onCompletion(first)
        later(1_500)
        assertEquals("the next video follows", 2, pager.currentItem)
        // Page 1 has a page after it, so finishing there moves on instead of showing replay.
        assertFalse(shown(1, R.id.app_video_replay))

        val last = prepared(2)
        // Seeking to 10000 ms puts the last page at its full length before completion is reported.
        videoView(2).seekTo(10_000)
        shadowOf(videoView(2)).onCompletionListener.onCompletion(last)
        later(1_500)
        assertEquals(2, pager.currentItem)
        // The last page has nothing to move on to, so it stays on page 2 and shows the replay
        // overlay.
        assertTrue(shown(2, R.id.app_video_replay))
        assertTrue(shown(2, R.id.app_video_replay_icon))

        click(2, R.id.app_video_replay_icon)
        assertFalse(shown(2, R.id.app_video_replay))
        // Replay restarts the clip from position 0 and plays it.
        assertEquals(0, videoView(2).currentPosition)
        assertTrue(videoView(2).isPlaying)
    }

    @Test
    fun shareSendsTheFile() {
        open(selected = 1)
        click(1, R.id.share_icon)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/*", send.type)
        // The stream must deliver the same bytes as the page's file.
        assertArrayEquals(files[1].readBytes(), sent(send))
        assertFalse("sharing pauses the video", videoView(1).isPlaying)
    }

    @Test
    fun repostSendsTheFileToInstagram() {
        open(selected = 2)
        click(2, R.id.repost_icon)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Reposting targets the Instagram app's package, while the chooser still wraps the send
        // intent.
        assertEquals("com.instagram.android", send.`package`)
        assertArrayEquals(files[2].readBytes(), sent(send))
    }

    @Test
    fun aNewListReplacesTheVideosAndAnEmptyOneCloses() {
        open(selected = 0)
        controller.newIntent(Intent(context, VideoActivity::class.java)
            .putExtra("paths", ArrayList(paths.take(2))).putExtra("urls", arrayListOf("a", "b"))
            .putExtra("selected", paths[1]).putExtra("online", false))
        idleUntil()
        assertEquals(2, activity.itemsList.size)
        assertEquals(1, pager.currentItem)
        assertEquals(paths[1], shadowOf(videoView(1)).videoPath)

        controller.newIntent(Intent(context, VideoActivity::class.java)
            .putExtra("paths", ArrayList<String>()).putExtra("urls", ArrayList<String>()).putExtra("selected", "").putExtra("online", false))
        // Asserted without idling, so the empty list closes the activity within the newIntent call
        // itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backCloses() {
        open(selected = 0)
        click(0, R.id.back_icon)
        assertTrue(activity.isFinishing)
    }

    private fun sent(send: Intent): ByteArray {
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // A content URI, not a file URI, is expected. It is read back through the ContentResolver
        // to compare bytes.
        assertEquals("content", uri.scheme)
        return context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }
}
