/*
 * Seeds the app's Room database and media folders with downloaded posts, stories and progress
 * rows, then drives MainActivity's Downloads tab and its viewer under Robolectric. Every database
 * write goes through the DAO that Koin hands out, run on the IO dispatcher and awaited by the test
 * thread. The seed helpers reset FileProvider before writing files, so the content URIs they store
 * resolve to this test's folders. startOnDownloadsTab has to run before progress rows that must
 * keep their status are seeded, since the activity's start rewrites unfinished rows. openViewer
 * then taps into the finished list and waits until the viewer has pages.
 */
package testsupport

import android.app.Application
import android.content.pm.ProviderInfo
import android.os.Environment
import androidx.core.content.FileProvider
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.ownstories.PostDisplayFragment
import com.denzcoskun.imageslider.ImageSlider
import androidx.test.core.app.ApplicationProvider
import app.ui.listeners.DownloadedFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ContentProviderController
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.PostMainDbModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import java.io.Closeable
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import app.network.ServiceHosts

/** The app's database as its Application hands it out through Koin. */
fun appDao() = GlobalContext.get().get<AppDatabase>().downloadDao()

/**
 * Blocks the calling thread until the block finishes on Dispatchers.IO and returns its result;
 * runBlocking rethrows any exception from the block to the caller.
 */
fun <T> onIo(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

/** One downloaded media file, written where the downloader puts it, and its content URI. */
class SeededFile(val file: File, val uri: String)

/** A downloaded post as the download path stores it: owner, main row, content rows, files. */
class SeededPost(val files: List<SeededFile>)

/**
 * mediaFile builds its URIs under this authority and freshFileProvider registers the provider
 * under it, so the two always agree.
 */
const val FILE_AUTHORITY = "renlalio.instagramdownloader.insta.video.downloader.share_file_provider"

/**
 * FileProvider keeps the folders it serves in a static cache, while Robolectric gives every test
 * new folders: forget the cache and attach a fresh provider, so URIs and deletes reach this test's files.
 */
fun freshFileProvider() {
    // The cast assumes the static field holds a HashMap; once it is cleared, the next
    // getUriForFile rebuilds the provider's path mapping from the folders this test has now.
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
    // FileProvider's attachInfo throws SecurityException when the provider is exported or does not
    // grant URI permissions, so both flags are set this way.
    val info = ProviderInfo().apply { authority = FILE_AUTHORITY; grantUriPermissions = true; exported = false }
    // Robolectric registers the created provider under the authority, so content resolver calls on
    // the seeded URIs, such as deletes, reach it.
    ContentProviderController.of(FileProvider()).create(info)
}

/**
 * The owner of every seeded post and story; the seed helpers insert it only when its id is not
 * stored yet.
 */
val alice = FrequentUser("Alice Sample", "1001", false, "https://cdn.example/alice.jpg", "alice", 1)

/**
 * Stores a downloaded post of alice with one file per entry of [videos] (true: a video) in the
 * app's external Pictures/Movies folders, its content rows pointing at the files through the
 * app's FileProvider, as the share and delete paths read them.
 */
fun seedPost(postId: String, shortCode: String, caption: String, vararg videos: Boolean, timeStamp: Long = 1): SeededPost {
    // Runs before mediaFile, so getUriForFile works from a cache built for this test's folders.
    freshFileProvider()
    // Example: seedPost("p1", "c1", "cap", false, true) writes p1_0.jpg and p1_1.mp4 and gives
    // content rows p1_0 and p1_1.
    val files = videos.mapIndexed { i, video -> mediaFile("${postId}_$i", video) }
    onIo {
        val dao = appDao()
        // Checked first, so seeding several posts in one test inserts alice only once.
        if (!dao.existsFrequentUser(alice.id)) dao.insertFrequentUsers(alice)
        dao.insertPostMains(PostMainDbModel(postId, caption, shortCode, alice.id))
        // Content row i takes its flag from videos[i]; only a video gets an .mp4 URL, a photo gets
        // an empty string there.
        dao.insertPostContents(*files.mapIndexed { i, f ->
            PostContentModel("${postId}_$i", postId, videos[i], if (videos[i]) "https://cdn.example/$i.mp4" else "",
                "https://cdn.example/$i.jpg", "https://cdn.example/$i.jpg", f.uri)
        }.toTypedArray())
        // videos must not be empty, or files.first() throws. The last two arguments are true for a
        // lone video and true for more than one file: (true) gives true, false and (true, false)
        // gives false, true.
        dao.insertDownloadedItems(MainDownloadedItemDbModel(timeStamp, 100, postId, alice.id, shortCode, alice.username, caption,
            files.first().uri, alice.profile_pic_url, videos.size == 1 && videos[0], videos.size > 1))
    }
    return SeededPost(files)
}

/** A file in the folder the downloader saves photos or videos in, and its content URI. */
fun mediaFile(name: String, video: Boolean): SeededFile {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // The folder is the app's external Movies or Pictures folder plus a subfolder named by the
    // app_name string; mkdirs does nothing when it already exists.
    val dir = File(app.getExternalFilesDir(if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES),
        app.getString(R.string.app_name)).apply { mkdirs() }
    // Each file holds the 16 bytes 0 to 15, so it is never empty; a file of the same name is
    // overwritten.
    val file = File(dir, name + if (video) ".mp4" else ".jpg").apply { writeBytes(ByteArray(16) { it.toByte() }) }
    return SeededFile(file, FileProvider.getUriForFile(app, FILE_AUTHORITY, file).toString())
}

/** A downloaded story item of alice as the download path stores it (a story has no caption). */
fun seedStory(storyId: String, code: String, video: Boolean): SeededFile {
    freshFileProvider()
    // The file is named story_<storyId> with .mp4 for a video or .jpg for a photo.
    val file = mediaFile("story_$storyId", video)
    onIo {
        val dao = appDao()
        if (!dao.existsFrequentUser(alice.id)) dao.insertFrequentUsers(alice)
        // Only a video gets a video URL; for a photo that argument is null.
        dao.insertSuperStories(SuperStoryItem("https://www.instagram.com/stories/alice/$storyId", alice.id, storyId, alice.profile_pic_url,
            alice.username, video, if (video) "https://cdn.example/$storyId.mp4" else null, "token", 1920, 1080, false, video,
            storyId, "https://cdn.example/$storyId.jpg", "key", code, 1700001000, true, file.uri))
        // Unlike seedPost, this row has the fixed values 5 and 101 and an empty caption, takes the
        // video flag as given and always passes false as its last flag.
        dao.insertDownloadedItems(MainDownloadedItemDbModel(5, 101, storyId, alice.id, code, alice.username, "", file.uri,
            alice.profile_pic_url, video, false))
    }
    return file
}

/** A progress row as the downloader writes it for one file of a post. */
fun seedProgress(downloadId: Int, postId: String, shortCode: String, status: String, current: Long, total: Long) = onIo {
    // total goes ahead of current, and downloadId sits in the position that deleteProgressByIndex
    // matches; seeding twice with the same id therefore targets the same row there.
    appDao().insertProgress(UpdateProgressModel(total, current, downloadId, "${postId}_$downloadId.jpg", status, true,
        "https://cdn.example/$postId.jpg", "alice", "batch", shortCode, "post", postId, null))
}

/**
 * MainActivity started and shown on the Downloads tab, once its start has marked the downloads it
 * found unfinished as interrupted (seen on a row left for that and then removed), so that rows
 * seeded afterwards keep their status.
 */
fun startOnDownloadsTab(): Pair<MainActivity, DownloadedFragment> {
    // A marker row with id -1 and status pending; its change to status error shows that the
    // activity's start has already gone over unfinished rows.
    onIo { appDao().insertProgress(UpdateProgressModel(0, 0, -1, "left-from-before", "status pending", true, null, "", "", "", "post", "", null)) }
    // setup() takes the activity through create, start, resume and visible.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // single() throws unless exactly one row matches, so the marker must be there once; seeding
    // before this point would let the same pass rewrite the test's own rows.
    idleUntil { onIo { appDao().getProgressByUsername("left-from-before") }.single().status == "status error" }
    // Removes the marker so it does not show among the test's downloads.
    onIo { appDao().deleteProgressByIndex(-1) }
    activity.setCurrentTab(2)
    // The cast throws if the pager gives null because page 2 has not been created yet.
    val fragment = activity.pagerAdapter!!.getFragmentOrNull(2) as DownloadedFragment
    // nestedList reads through requireView, which throws until the fragment has a view.
    idleUntil { fragment.view != null }
    return activity to fragment
}

/** The nested list at [row] of the Downloads tab: 0 running, 1 waiting, 2 finished. */
fun DownloadedFragment.nestedList(row: Int): RecyclerView {
    // The row has to be bound already: findViewHolderForAdapterPosition gives null for a row that
    // is not laid out, and the !! then throws.
    val outer = requireView().findViewById<RecyclerView>(R.id.rv_main_downloads)!!
    return outer.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)!!
}

/** A [MediaGate] that holds media transfers half-way until opened, with the app pointed at it. */
fun heldMediaGate(target: String): MediaGate = MediaGate(target).apply {
    hold()
    // System properties last for the rest of the JVM, so tests that run later also see this base
    // URL unless it is cleared.
    System.setProperty(ServiceHosts.SERVER_PROPERTY, baseUrl)
}

/** Taps the finished download at [index] of the tab and returns the viewer it opens, once it shows the item. */
fun DownloadedFragment.openViewer(index: Int = 0): PostDisplayFragment {
    // Waits until the finished list shows more than index rows; index 0 needs one.
    idleUntil { nestedList(2).childCount > index }
    // The click goes to the row's layout_main child, not to the row view itself.
    nestedList(2).getChildAt(index)!!.findViewById<View>(R.id.layout_main)!!.performClick()
    // The viewer is added to the tab's child fragment manager under the tag postdisplayfragment;
    // waiting for its view keeps slides() from failing in requireView.
    idleUntil { (childFragmentManager.findFragmentByTag("postdisplayfragment") as PostDisplayFragment?)?.view != null }
    val viewer = childFragmentManager.findFragmentByTag("postdisplayfragment") as PostDisplayFragment
    // A page count above zero shows that the seeded files have reached the slider.
    idleUntil { viewer.slides().adapter!!.itemCount > 0 }
    return viewer
}

/** The viewer's pages, one per photo or video. */
fun PostDisplayFragment.slides(): ViewPager2 = requireView().findViewById<ImageSlider>(R.id.imageSlider)!!.getChildAt(0) as ViewPager2
