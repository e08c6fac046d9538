/*
 * Checks the app's Room database under Robolectric: that a version-1 file is migrated, that
 * downloaded posts and stories round-trip, that progress rows are found by status, and that
 * frequent users come back in timestamp order. Every test takes the database from Koin's global
 * context, so the AppRule must have started Koin before openDatabase is called. Suspend DAO calls
 * go through io, which blocks the test until they finish. Methods that return an observable result
 * are read with await outside io, after the writes they depend on have completed.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.PostMainDbModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel
import testsupport.AppRule
import testsupport.await

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * The application context, used only to write the raw version-1 database file before Room
     * opens it.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * These tests touch only the database, so the rule is set up without its server.
     */
    @get:Rule
    val app = AppRule(withServer = false)

    /** The database as the app's Application hands it out through Koin. */
    private fun openDatabase(): AppDatabase = GlobalContext.get().get()

    /**
     * Runs the suspend block on Dispatchers.IO and blocks the test thread until it returns,
     * handing back its value. Each assertion therefore sees every write made before it.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * The byte counts are 0, the id becomes downloadId, and the other text fields are built from
     * it. For example, progress(3, "paused") is named file3.mp4 and has code code3.
     */
    private fun progress(id: Int, status: String) = UpdateProgressModel(0, 0, id, "file$id.mp4", status, true,
        "https://cdn.example/$id.jpg", "title $id", "batch", "code$id", "post", "group", "https://cdn.example/$id.mp4")

    /**
     * The old schema is written by hand and marked as version 1 before the app's database is first
     * opened through Koin. Room then meets a version-1 file and must migrate it while keeping the
     * two rows inserted here.
     */
    @Test
    fun migrationsFromVersionOneKeepExistingRows() {
        // Mode 0 creates a private file with the default cursor factory. use closes the
        // connection, so Room can open the file afterwards.
        context.openOrCreateDatabase("instagramStorySaverDb", 0, null).use { v1 ->
            v1.execSQL("CREATE TABLE `FrequentUser` (`full_name` TEXT NOT NULL, `id` TEXT NOT NULL, `is_private` INTEGER NOT NULL, `profile_pic_url` TEXT NOT NULL, `username` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            v1.execSQL("CREATE TABLE `InstagramUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT, `userId` TEXT, `sessionId` TEXT)")
            v1.execSQL("CREATE TABLE `PostMainDbModel` (`postId` TEXT NOT NULL, `caption` TEXT NOT NULL, `shortCode` TEXT NOT NULL, `ownerId` TEXT NOT NULL, PRIMARY KEY(`postId`))")
            v1.execSQL("CREATE TABLE `PostContentModel` (`id` TEXT NOT NULL, `postId` TEXT NOT NULL, `isVideo` INTEGER NOT NULL, `videoUrl` TEXT, `imageUrl` TEXT NOT NULL, `displayUrl` TEXT NOT NULL, `filePath` TEXT, PRIMARY KEY(`id`))")
            v1.execSQL("CREATE TABLE `SuperStoryItem` (`originalLink` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `storyId` TEXT, `storyThumbnailUrl` TEXT, `storyTitle` TEXT, `isVideo` INTEGER NOT NULL, `videoUrl` TEXT, `organic_tracking_token` TEXT NOT NULL, `original_height` INTEGER NOT NULL, `original_width` INTEGER NOT NULL, `photo_of_you` INTEGER NOT NULL, `has_audio` INTEGER NOT NULL, `id` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `client_cache_key` TEXT NOT NULL, `code` TEXT NOT NULL, `taken_at` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `filePath` TEXT, PRIMARY KEY(`id`))")
            v1.execSQL("CREATE TABLE `MainDownloadedItemDbModel` (`timeStamp` INTEGER NOT NULL, `itemType` INTEGER NOT NULL, `itemId` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `shortCode` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            v1.execSQL("CREATE TABLE `UpdateProgressModel` (`totalBytes` INTEGER NOT NULL, `currentBytes` INTEGER NOT NULL, `downloadId` INTEGER NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `isFromUrl` INTEGER NOT NULL, `displayUrl` TEXT, `title` TEXT NOT NULL, `batchId` TEXT NOT NULL, `shortCode` TEXT NOT NULL, PRIMARY KEY(`downloadId`))")
            // The id is left out, so AUTOINCREMENT assigns it. The row has no title, which is the
            // case the migrated column must cover.
            v1.execSQL("INSERT INTO MainDownloadedItemDbModel (timeStamp, itemType, itemId, ownerId, shortCode) VALUES (1, 0, 'post1', 'owner1', 'CODE1')")
            // This positional insert follows the column order above: totalBytes 100, currentBytes
            // 100, downloadId 7, name a.jpg, status completed, isFromUrl 1.
            v1.execSQL("INSERT INTO UpdateProgressModel VALUES (100, 100, 7, 'a.jpg', 'completed', 1, 'url', 'title', 'b1', 'CODE1')")
            // Room reads SQLite's user_version as the schema version, so this value decides which
            // migrations run.
            v1.version = 1
        }

        val dao = openDatabase().downloadDao()

        // The migrated row comes back with its title set to the text "null", not a Kotlin null,
        // and that is the row getItemsWithoutTitle returns.
        val oldItems = io { dao.getItemsWithoutTitle() }
        assertEquals(listOf("post1"), oldItems.map { it.itemId })
        assertEquals("null", oldItems[0].title)
        // The lookup is by the name column, so "a.jpg" finds downloadId 7. Its status survives,
        // and the added itemType column also holds the text "null".
        val oldProgress = io { dao.getProgressByUsername("a.jpg") }
        assertEquals("completed", oldProgress.single().status)
        assertEquals("null", oldProgress.single().itemType)
    }

    @Test
    fun aDownloadedPostAndStoryAreReadBack() {
        val dao = openDatabase().downloadDao()
        io {
            // The post is stored under postId p1, and the later lookups use that same value.
            dao.insertPostMains(PostMainDbModel("p1", "caption #tag", "CODE1", "owner1"))
            // Both contents point to p1, so a single getPostContents call with p1 returns c1 and
            // c2 in that order.
            dao.insertPostContents(
                PostContentModel("c1", "p1", false, null, "https://cdn.example/1.jpg", "https://cdn.example/1.jpg", "/files/1.jpg"),
                PostContentModel("c2", "p1", true, "https://cdn.example/2.mp4", "https://cdn.example/2.jpg", "https://cdn.example/2.jpg", "/files/2.mp4"))
            // The shortCode is CODE1, which getMainDownloadedItem and getMainDownloadedItems are
            // checked against below.
            dao.insertDownloadedItems(MainDownloadedItemDbModel(5, 0, "p1", "owner1", "CODE1", "title", "caption #tag",
                "/files/1.jpg", "https://cdn.example/owner.jpg", false, true))
            // The story's code is STORY9 and its filePath is /files/9.mp4. getByUsername and
            // deleteStoriesByCodes below both match on that code.
            dao.insertSuperStories(SuperStoryItem("https://instagram.com/stories/u/9", "owner1", "9", "thumb", "u", true,
                "https://cdn.example/9.mp4", "token", 1920, 1080, false, true, "9_1", "https://cdn.example/9.jpg", "key", "STORY9", 7, true, "/files/9.mp4"))
        }

        io {
            // getPostMainByUrls is passed the postId here, and it finds the caption stored above.
            assertEquals("caption #tag", dao.getPostMainByUrls("p1")!!.caption)
            assertEquals(listOf("c1", "c2"), dao.getPostContents(arrayOf("p1")).map { it.id })
            assertEquals(true, dao.getMainDownloadedItem("CODE1")!!.isMultiple)
            assertTrue(dao.isPostMainSaved("p1"))
            // The story is found by its code. After deleteStoriesByCodes removes that code, the
            // same lookup returns null.
            assertEquals("/files/9.mp4", dao.getByUsername("STORY9")!!.filePath)
            dao.deleteStoriesByCodes(listOf("STORY9"))
            assertNull(dao.getByUsername("STORY9"))
        }
        // The returned observable is awaited outside io, once all the inserts above have
        // completed.
        assertEquals(listOf("CODE1"), dao.getMainDownloadedItems().await().map { it.shortCode })
    }

    @Test
    fun progressRowsAreFoundByStatus() {
        val dao = openDatabase().downloadDao()
        io {
            // Rows 1 to 3 start as "status pending", "completed" and "paused".
            dao.insertProgress(progress(1, "status pending"))
            dao.insertProgress(progress(2, "completed"))
            dao.insertProgress(progress(3, "paused"))
            // Row 3 moves from paused to completed, so two rows (2 and 3) now count as completed.
            dao.updateStatusByUrl("completed", 3)
            assertEquals(2, dao.countByStatus("completed"))
        }
        // Of the two statuses asked for, only row 1 still has one: row 3 left "paused" when it was
        // updated.
        val unfinished = dao.getProgressByStatuses(listOf("status pending", "paused")).await()
        assertEquals(listOf(1), unfinished.map { it.downloadId })
    }

    @Test
    fun frequentUsersComeInTimeOrderAndARevisitMovesOneLast() {
        val dao = openDatabase().downloadDao()
        io {
            // A has timestamp 10 and B has 20, so A would come first.
            dao.insertFrequentUsers(FrequentUser("A", "1", false, "pic1", "a", 10), FrequentUser("B", "2", false, "pic2", "b", 20))
            // A's timestamp is raised to 30 by its id "1", so B (20) now comes before A (30).
            dao.updateFrequentUserTimeStamp(30, "1")
        }
        assertEquals(listOf("b", "a"), dao.getFrequentUsers().await().map { it.username })
    }
}
