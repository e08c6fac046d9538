/*
 * Follows downloads end to end, from the view model call to files in a test MediaStore provider
 * and rows in the app database. Before each test, the service host property is pointed at a relay
 * in front of the test server that can hold, release or break media transfers. The activity is
 * then started, and triggers are added that copy every change to the progress table into
 * `progress_log`. Tests start work as the screens do, then run the main looper on a moving clock
 * until the database or the relay shows the expected state. Results are checked through raw SQL,
 * the gallery's entries, the relay's counters and the Downloads tab's views.
 */
package app.viewmodel

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.instagram.link.parseLink
import app.network.ServiceHosts
import app.ui.listeners.DownloadedFragment
import app.ui.listeners.HomeFragment
import com.downloader.PRDownloader
import com.downloader.Status
import com.google.gson.Gson
import java.io.File
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.SpecificPersonStories
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import testsupport.AppRule
import testsupport.GalleryProvider
import testsupport.MediaGate
import testsupport.await
import testsupport.idleUntil

/**
 * Downloads as the screens start them: Home's link (downloadByUrl with the MainActivity as the
 * listener), a profile's selection (downloadBatch), and the Downloads tab's cancel and retry
 * buttons. The service stand-in serves the items; a relay in front of it can hold or cut off the
 * media transfers; the gallery is a MediaStore provider the test registers.
 */
@RunWith(RobolectricTestRunner::class)
class MainViewModelDownloadTest {
    @get:Rule
    val app = AppRule()

    private lateinit var gallery: GalleryProvider
    private lateinit var gate: MediaGate
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller on each use, so it returns the new activity after `restart()`.
     */
    private val activity: MainActivity get() = controller.get()
    /** The view model PostDownloadFragment shares with the activity, which queues its batches. */
    private val viewModel get() = activity.viewModel
    /** Home's view model, the activity's too, which downloads a pasted link and holds the Home card's item. */
    private val home get() = (activity.pagerAdapter!!.getFragmentOrNull(1) as HomeFragment).homeViewModel
    /**
     * The raw SQLite handle under Room, used both to add the logging table and triggers and to
     * read tables directly.
     */
    private val sql get() = viewModel.repository.database.openHelper.writableDatabase

    @Before
    fun start() {
        gallery = GalleryProvider.install()
        gate = MediaGate(app.server.baseUrl())
        // Set before the activity is built, so the app sends its service and media requests
        // through the relay.
        System.setProperty(ServiceHosts.SERVER_PROPERTY, gate.baseUrl)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Every change to a progress row, in order, for the tests that follow a row's life.
        sql.execSQL("CREATE TABLE progress_log (event TEXT, name TEXT, status TEXT, currentBytes INTEGER, totalBytes INTEGER)")
        for (event in listOf("INSERT", "UPDATE", "DELETE")) {
            // A DELETE trigger has no `new` row, only `old`, so deletes log the row's last values.
            val row = if (event == "DELETE") "old" else "new"
            // The event name is part of the trigger name, giving three triggers: `log_INSERT`,
            // `log_UPDATE` and `log_DELETE`.
            sql.execSQL("CREATE TRIGGER log_$event AFTER $event ON UpdateProgressModel BEGIN INSERT INTO progress_log " +
                "VALUES ('$event', $row.name, $row.status, $row.currentBytes, $row.totalBytes); END")
        }
    }

    @After
    fun stop() {
        gate.stop()
    }

    /** The app closed and opened again. */
    private fun restart() {
        // The whole lifecycle is run before a new activity is built, standing in for the app being
        // closed and opened again.
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Runs the main looper, its clock moving on a quarter second a time, until [done] holds. */
    private fun runUntil(what: String, done: () -> Boolean) {
        // The deadline is wall time, while each pass moves the looper's clock on 250 ms. The 20 ms
        // sleep lets the download and database threads make progress between passes.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    /**
     * Blocks until the suspend call ends, running it on the IO dispatcher instead of the main
     * thread.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * `generateSequence` yields the cursor until `moveToNext()` is false. Each row is read as
     * strings, so integer columns compare as text such as "0", "1" and "100".
     */
    private fun query(sqlText: String): List<List<String?>> = sql.query(sqlText).use { c ->
        generateSequence { if (c.moveToNext()) c else null }.map { (0 until c.columnCount).map { i -> c.getString(i) } }.toList()
    }

    /** The progress rows as the Downloads tab lists them: file name, status, bytes so far, bytes in all. */
    private fun progressRows() = query("SELECT name, status, currentBytes, totalBytes FROM UpdateProgressModel ORDER BY name")

    /** The Downloads tab's records: type (100 post, 101 story), item id, video, several files. */
    private fun downloadedRows() = query("SELECT itemType, itemId, isVideo, isMultiple, displayImagePath FROM MainDownloadedItemDbModel ORDER BY id")

    /**
     * The log is filtered by file name, and its rows keep insertion order, so `first()` and
     * `last()` are the row's first and last events.
     */
    private fun log(name: String) = query("SELECT event, status, currentBytes, totalBytes FROM progress_log WHERE name = '$name'")

    private fun images() = gallery.items(video = false)
    private fun videos() = gallery.items(video = true)

    /** What Home does with a pasted link once it is checked (MainActivityUpdater). */
    private fun pasteLink(link: String) = home.downloadByUrl(parseLink(link), activity, false, true, activity)

    /**
     * The sample file's length as text, the same form `query` returns for byte columns. A missing
     * file gives "0".
     */
    private fun media(name: String) = File(System.getProperty("sample.data"), name).length().toString()

    @Test
    fun photoVideoAndCarouselPostsEachEndInTheGalleryWithOneRecord() {
        pasteLink("https://www.instagram.com/p/CSmplPhoto1/")
        // Each post is awaited before the next is pasted, so the records come out in the order
        // 2001, 2002, 2003.
        runUntil("the photo post") { downloadedRows().size == 1 }
        pasteLink("https://www.instagram.com/p/CSmplVideo1/")
        runUntil("the video post") { downloadedRows().size == 2 }
        pasteLink("https://www.instagram.com/p/CSmplCarsl1/")
        // The carousel's record can appear before Home's card switches to it, so both are waited
        // for.
        runUntil("the carousel") { downloadedRows().size == 3 && (home.currentItem.value as? LocalPostModel)?.postId == "2003" }

        val pictures = images()
        assertEquals(listOf("Pictures/Video Downloader/"), pictures.map { it.relativePath }.distinct())
        // Three pictures: the photo post's one and the carousel's two. The two videos are the
        // video post and the carousel's middle file, both the sample clip.
        assertEquals(3, pictures.size)
        assertTrue(pictures.all { it.size > 0 && !it.pending })
        val movies = videos()
        assertEquals(listOf("Movies/Video Downloader/"), movies.map { it.relativePath }.distinct())
        assertEquals(List(2) { media("clip.mp4").toLong() }, movies.map { it.size })
        assertTrue(movies.none { it.pending })

        val rows = downloadedRows()
        // The photo post's record is type 100, id 2001, no video and not multiple. Its display
        // path is the gallery URI of the first picture saved.
        assertEquals(listOf("100", "2001", "0", "0", pictures[0].uri.toString()), rows[0])
        assertEquals(listOf("100", "2002", "1", "0", movies[0].uri.toString()), rows[1])
        // Only the first four columns are checked for the carousel, whose display path is not
        // compared here.
        assertEquals(listOf("100", "2003", "0", "1"), rows[2].take(4))
        // A finished download leaves no progress rows behind.
        assertEquals(emptyList<Any>(), progressRows())
        // The Home card shows the carousel, all three of its files in the gallery.
        val shown = home.currentItem.value as LocalPostModel
        assertEquals("CSmplCarsl1", shown.shortCode)
        assertTrue(shown.isDownloaded && shown.postsList.all { it.filePath!!.startsWith("content://media/") })
    }

    @Test
    fun aStoryEndsInTheGalleryWithOneRecord() {
        // Stories need the log-in the app keeps from LoginActivity.
        val session = app.server.login("alice", "alice-pass")
        // The stored user's session is what the app sends to fetch stories, so it must be present
        // before the link is pasted.
        io {
            viewModel.repository.database.downloadDao().insertInstagramUsers(
                InstagramUser().apply { userName = "alice"; userId = "1001"; sessinId = session })
        }
        pasteLink("https://www.instagram.com/stories/alice/3002?utm_source=ig_story_item_share")
        runUntil("the story") { downloadedRows().isNotEmpty() && home.currentItem.value is LocalStoryModel }

        val movies = videos()
        assertEquals(1, movies.size)
        assertEquals("Movies/Video Downloader/", movies[0].relativePath)
        assertEquals(media("clip.mp4").toLong(), movies[0].size)
        // The story gives a type 101 record whose display path is the video's gallery URI.
        assertEquals(listOf(listOf("101", "3002", "1", "0", movies[0].uri.toString())), downloadedRows())
        assertEquals(emptyList<Any>(), progressRows())
        val shown = home.currentItem.value as LocalStoryModel
        assertEquals(movies[0].uri.toString(), shown.superStoryItemList.single().filePath)
        assertNotNull(io { viewModel.repository.findStoryItem("3002") })
    }

    @Test
    fun progressRowsGoFromPendingToDoneWithTheirByteCounts() {
        // While held, the relay lets part of the file through, so the row can be seen mid-way.
        gate.hold()
        pasteLink("https://www.instagram.com/p/CSmplVideo1/")
        val size = media("clip.mp4")
        // Integer division, so an odd length rounds down: for example, 1001 bytes would read
        // "500", matching the relay's half.
        val half = (size.toLong() / 2).toString()
        // Half the bytes are in: the Downloads tab's row reads "half of all".
        runUntil("half the video") { progressRows() == listOf(listOf("2002.mp4", "resumed", half, size)) }
        // The row is first inserted with "status pending" and zero bytes, before any transfer has
        // begun.
        assertEquals(listOf("INSERT", "status pending", "0", "0"), log("2002.mp4").first())
        // Nothing reaches the records or the gallery while the transfer is only half done.
        assertTrue(downloadedRows().isEmpty() && videos().isEmpty())

        gate.open()
        runUntil("the video") { downloadedRows().size == 1 }
        runUntil("the row to go") { progressRows().isEmpty() }
        // Its life: stored as pending, running with its bytes, completed, then gone from the list.
        val life = log("2002.mp4")
        val statuses = life.map { it[1] }
        // `indexOf` finds the first occurrence of each status, so the checks hold even when
        // "resumed" is logged many times.
        assertTrue(statuses.indexOf("status pending") < statuses.indexOf("resumed"))
        assertTrue(statuses.indexOf("resumed") < statuses.indexOf("completed"))
        // The last logged event is the row's deletion, and its total bytes still equal the file's
        // size.
        assertEquals(listOf("DELETE", size), listOf(life.last()[0], life.last()[3]))
        assertEquals(1, videos().size)
    }

    @Test
    fun atMostTwoRunAtOnceAndTheRestWait() {
        // A profile's posts, all of them selected, as PostsFragment hands them over.
        io { viewModel.fetchUserPage("alice", activity, true) }
        val posts = viewModel.postItems.await().mapNotNull { it.localPostModel }
        assertEquals(listOf("CSmplCarsl1", "CSmplVideo1"), posts.map { it.shortCode })
        gate.hold()
        // Both posts are queued together while the relay holds, so their four files exist as
        // pending rows before any transfer finishes.
        viewModel.downloadBatch(null, posts, activity, false, "post")
        // Each file waits in a row of its own (four files, two posts, queued in the same instant).
        assertTrue(idleUntil { progressRows().size == 4 })
        assertTrue(progressRows().all { it[1] == "status pending" })

        runUntil("two running") { gate.running == 2 }
        // Three more seconds of looper time pass, and the checks then find that no third transfer
        // has started and two rows still wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        Thread.sleep(200)
        assertEquals(2, gate.running)
        assertEquals(2, progressRows().count { it[1] == "status pending" })

        gate.open()
        runUntil("both posts") { downloadedRows().size == 2 && progressRows().isEmpty() }
        // `mostAtOnce` is the relay's highest count of parallel transfers over the whole test, not
        // only at the end.
        assertEquals(2, gate.mostAtOnce)
        assertEquals(2, images().size)
        assertEquals(2, videos().size)
    }

    @Test
    fun theSameItemAskedAgainIsRefused() {
        gate.hold()
        pasteLink("https://www.instagram.com/p/CSmplPhoto1/")
        runUntil("the photo to start") { gate.running == 1 }
        // The same link pasted while it is still running is refused with a toast, and no second
        // progress row is added.
        pasteLink("https://www.instagram.com/p/CSmplPhoto1/")
        runUntil("the refusal") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.itemalreadyexist) }
        assertEquals(1, progressRows().size)

        gate.open()
        runUntil("the photo") { downloadedRows().size == 1 }
        // Once saved, pasting it again gives a different toast and shows the stored post on Home
        // instead of fetching it.
        pasteLink("https://www.instagram.com/p/CSmplPhoto1/")
        runUntil("the second refusal") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.postAlreadyDownloaded) }
        // Home shows the stored post again; nothing is fetched or saved twice.
        assertEquals("2001", (home.currentItem.value as LocalPostModel).postId)
        // The sleep and the two seconds of looper time give any stray second save a chance to
        // appear before counting.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, downloadedRows().size)
        assertEquals(1, images().size)
        assertEquals(emptyList<Any>(), progressRows())
    }

    /** The views with this id on the Downloads tab, which the test opens as the user would. */
    private fun onDownloadsTab(id: Int): List<View> {
        // Opening the tab and idling briefly lays out its rows, so the walk below can find them.
        activity.setCurrentTab(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val found = ArrayList<View>()
        fun walk(view: View) {
            // `isShown` skips views that are hidden themselves or inside a hidden parent, so only
            // what the user could see is counted.
            if (view.id == id && view.isShown) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    @Test
    fun cancelRemovesTheDownloadAndItsRows() {
        gate.hold()
        pasteLink("https://www.instagram.com/p/CSmplCarsl1/")
        // All three carousel files must be running before cancel, so each has a downloader id to
        // record.
        runUntil("the carousel to start") { gate.running == 3 && progressRows().all { it[1] == "resumed" } }
        // The ids are read before cancelling, since their rows are deleted afterwards.
        val ids = query("SELECT downloadId FROM UpdateProgressModel").map { it[0]!!.toInt() }

        // One row for the post on the Downloads tab, once it lists the three running downloads.
        runUntil("the row on the Downloads tab") {
            // The tab groups progress by post id. The cancel button is pressed only once the group
            // for "2003" holds exactly the three ids recorded.
            onDownloadsTab(R.id.btn_cancel).size == 1 && downloadsTab().progressById["2003"]?.downloadIds?.sorted() == ids.sorted()
        }
        onDownloadsTab(R.id.btn_cancel).single().performClick()
        runUntil("the rows to go") { progressRows().isEmpty() }
        // Each of the three transfers is cancelled in the downloader itself, not only removed from
        // the table.
        assertEquals(List(3) { Status.CANCELLED }, ids.map { PRDownloader.getStatus(it) })

        gate.open()
        // After the relay is opened, the looper runs for three seconds twice, with a short sleep
        // between. A cancelled transfer that went on would have time to save its file before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(emptyList<Any>(), progressRows())
        assertEquals(emptyList<Any>(), downloadedRows())
        assertTrue(images().isEmpty() && videos().isEmpty())
        // Neither the files nor their partial downloads stay in the app's folders.
        val folders = listOf(android.os.Environment.DIRECTORY_PICTURES, android.os.Environment.DIRECTORY_MOVIES)
            .map { File(activity.getExternalFilesDir(it), activity.getString(R.string.app_name)) }
        // `list()` gives null for a folder that does not exist, which counts as empty here.
        assertEquals(emptyList<String>(), folders.flatMap { it.list()?.toList() ?: emptyList() })
    }

    @Test
    fun anInterruptedDownloadCanBeRetriedAndCompletes() {
        // The connection drops half-way while the phone is offline.
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        // Offline while the relay breaks the transfer, so the row ends as "status internet error"
        // and no video is saved.
        connectivity.setActiveNetworkInfo(null)
        gate.fail()
        pasteLink("https://www.instagram.com/p/CSmplVideo1/")
        runUntil("the break") { progressRows().singleOrNull()?.get(1) == "status internet error" }
        assertTrue(videos().isEmpty())

        // The app is opened again later, online: the download shows as interrupted, with "try again".
        gate.open()
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // After the restart, the stored row shows as "status error", and the tab offers try again.
        restart()
        runUntil("the interrupted row") { progressRows().singleOrNull()?.get(1) == "status error" }
        runUntil("the try-again button") { onDownloadsTab(R.id.btn_tryagain).size == 1 }
        onDownloadsTab(R.id.btn_tryagain).single().performClick()
        // The row's text changes to "resuming" right after the tap, before any bytes arrive.
        assertEquals(activity.getString(R.string.resumingDownload), (onDownloadsTab(R.id.txt_internet_intrupted).single() as TextView).text)

        runUntil("the video") { downloadedRows().size == 1 && progressRows().isEmpty() }
        assertEquals(listOf("100", "2002", "1", "0"), downloadedRows().single().take(4))
        assertEquals(listOf(media("clip.mp4").toLong()), videos().map { it.size })
    }

    @Test
    fun aTransferBrokenOffWhileOnlineStartsAgainByItself() {
        // The relay breaks only the first transfer. `started` equal to 2 shows one automatic
        // retry, and one full-size video shows it completed.
        gate.fail(times = 1)
        pasteLink("https://www.instagram.com/p/CSmplVideo1/")
        runUntil("the video") { downloadedRows().size == 1 && progressRows().isEmpty() }
        assertEquals(2, gate.started)
        assertEquals(listOf(media("clip.mp4").toLong()), videos().map { it.size })
    }

    private fun downloadsTab() = activity.supportFragmentManager.fragments.filterIsInstance<DownloadedFragment>().single()

    /** The rows of the Downloads tab's in-progress list. */
    private fun downloadsTabRows(): List<View> = onDownloadsTab(R.id.btn_cancel).map { button ->
        var row = button
        while (row.parent !is RecyclerView) row = row.parent as View
        row
    }

    @Test
    fun aWaitingDownloadThatIsCancelledNeverStarts() {
        io { viewModel.fetchUserPage("alice", activity, true) }
        val posts = viewModel.postItems.await().mapNotNull { it.localPostModel }
        gate.hold()
        viewModel.downloadBatch(null, posts, activity, false, "post")
        runUntil("two running") { gate.running == 2 && progressRows().size == 4 }
        // The carousel runs; the video post waits its turn. Its row (one file) is cancelled.
        fun oneFile(row: View) = row.findViewById<View>(R.id.img_post_sub_progress)!!.visibility != View.VISIBLE
        // A row whose sub-progress icon is not visible holds one file, so the video post is the
        // row with a single file.
        runUntil("both rows on the Downloads tab") { downloadsTabRows().let { it.size == 2 && it.count(::oneFile) == 1 } }
        val waiting = downloadsTabRows().single(::oneFile)
        // The waiting row reads as pending, not as an interrupted download.
        assertEquals(activity.getString(R.string.downloadpending), waiting.findViewById<TextView>(R.id.txt_internet_intrupted)!!.text)
        waiting.findViewById<View>(R.id.btn_cancel)!!.performClick()
        // Cancelling removes only the video post's row; the carousel's rows stay.
        runUntil("its row to go") { progressRows().none { it[0] == "2002.mp4" } }

        gate.open()
        runUntil("the carousel") { downloadedRows().isNotEmpty() && progressRows().isEmpty() }
        // Four more seconds of looper time let a cancelled download that had been queued start, if
        // it wrongly were going to.
        repeat(4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
        }
        assertEquals(listOf("2003"), downloadedRows().map { it[1] })
        // The one video in the gallery is the carousel's own; the cancelled video post added
        // nothing.
        assertEquals(1, videos().size)
        assertEquals(2, gate.mostAtOnce)
    }

    @Test
    fun storiesSavedBeforeAreLeftOutOfABatch() {
        val session = app.server.login("alice", "alice-pass")
        io {
            viewModel.repository.database.downloadDao().insertInstagramUsers(
                InstagramUser().apply { userName = "alice"; userId = "1001"; sessinId = session })
        }
        pasteLink("https://www.instagram.com/stories/alice/3001?utm_source=ig_story_item_share")
        runUntil("the first story") { downloadedRows().size == 1 && home.currentItem.value is LocalStoryModel }
        val owner = (home.currentItem.value as LocalStoryModel).owners

        // Later both of alice's stories are picked on her profile (StoryFragment's selection).
        val reels = URL(gate.baseUrl + "/api/v1/feed/reels_media/?reel_ids=1001").openConnection().run {
            setRequestProperty("Cookie", "sessionid=$session")
            getInputStream().reader().readText()
        }
        val stories = Gson().fromJson(reels, SpecificPersonStories::class.java).reels_media.first().items!!
            .map { SuperStoryItem.createFromItem("", it) }
        assertEquals(listOf("3001", "3002"), stories.map { it.code })
        // The batch holds both stories, the first already saved from the link above.
        viewModel.downloadBatch(null, listOf(LocalStoryModel(owner, ArrayList(stories))), activity, false, "story")
        runUntil("the second story") { downloadedRows().size == 2 && progressRows().isEmpty() }
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
        }
        // Only the new story is added: the records stay at two, 3001 then 3002, with one picture
        // and one video in the gallery.
        assertEquals(listOf("3001", "3002"), downloadedRows().map { it[1] })
        assertEquals(1, images().size)
        assertEquals(1, videos().size)
    }
}
