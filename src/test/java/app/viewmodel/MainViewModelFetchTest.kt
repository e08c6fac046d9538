/*
 * Exercises MainViewModel and its repository under Robolectric against the server that AppRule
 * runs, checking what each kind of fetch delivers. Each test builds a fresh MainActivity,
 * sometimes logs a user in, and then starts a fetch. Fetches go either through downloadByUrl, with
 * the activity as listener, or straight through repository calls on a background thread. Answers
 * arrive asynchronously, so each test polls with idleUntil until a LiveData value, a captured
 * callback value, a toast or a Recorder field changes, and only then asserts. filesGiven reads a
 * link's result from either the Home item or its queued download rows, because the rows go once
 * the download completes.
 */
package app.viewmodel

import android.os.Looper
import android.view.View
import app.data.listeners.OwnStoryListener
import app.data.listeners.SpecificPersonStoriesListener
import app.data.listeners.StoryActionListener
import app.data.listeners.StoryGroupListener
import app.data.listeners.StoryInfoListener
import app.data.listeners.UserInfoListener
import app.instagram.link.parseLink
import app.network.ServiceHosts
import app.ui.listeners.HomeFragment
import app.ui.listeners.LoadMorePostsLambda
import app.ui.listeners.PostsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.OwnStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.SpecificPersonStories
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.StoryGroupModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.StoryInfoModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.UserInfoModels.UserInfoModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import testsupport.AppRule
import testsupport.idleUntil
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread

/**
 * The fetch side of MainViewModel and DataRepository against the service stand-in: links as the
 * Home screen hands them in (MainActivity is the listener), a profile page and its next page, the
 * story tray, and the error paths.
 */
@RunWith(RobolectricTestRunner::class)
class MainViewModelFetchTest {
    /**
     * Supplies app.server, which logIn uses to open sessions; the repository's requests in every
     * test are answered by that same server.
     */
    @get:Rule
    val app = AppRule()

    /**
     * setup() takes the activity through create, start and resume, so viewModel and the Home
     * fragment exist before a test calls download.
     */
    private fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Logs in at the stand-in and stores the user the way the login screen does. */
    private fun logIn(activity: MainActivity, name: String, pk: String) {
        val user = InstagramUser()
        user.userName = name
        user.userId = pk
        // The session comes from logging in at the server with the password "<name>-pass", so the
        // user name alone decides which session is stored.
        user.sessinId = app.server.login(name, "$name-pass")
        // runBlocking waits for the insert, so the user row exists before the next fetch reads it
        // through getCookie or getFirstUser.
        runBlocking(Dispatchers.IO) { activity.viewModel.repository.database.downloadDao().insertInstagramUsers(user) }
    }

    /** A link pasted on Home, as MainActivityUpdater hands it to the view model. */
    private fun download(activity: MainActivity, link: String) =
        activity.viewModel.downloadByUrl(parseLink(link), activity, false, true, activity)

    /**
     * Captures what fetchUserPage reports. errors keeps every call in order, null included, so an
     * empty list proves onFetchError never ran. The fields are written on fetch threads and read
     * by idleUntil polls.
     */
    private class Recorder : StoryActionListener {
        val errors = mutableListOf<String?>()
        var refreshed = false
        override fun onClose() {}
        override fun onRefresh() {
            refreshed = true
        }
        override fun onFetchError(error: String?) {
            errors.add(error)
        }
    }

    /**
     * The files of the model a link gave, named by item id as the download queue names them: its
     * download rows while they are queued (they go once the whole post or story is saved), or the
     * model itself once the Home card shows it.
     */
    private fun filesGiven(activity: MainActivity, code: String, vararg names: String): List<String> {
        // The shown Home item is checked first, because once a whole post or story is saved its
        // download rows are removed and only the model remains.
        val shown = activity.viewModel.currentItem.value
        if (shown is LocalPostModel && shown.shortCode == code) {
            assertEquals("alice", shown.owner.username)
            // Each name is the item id plus an extension chosen by isVideo, so video item 20032
            // gives "20032.mp4", matching the expected lists in the post test.
            return shown.postsList.map { it.id + if (it.isVideo) ".mp4" else ".jpg" }
        }
        // A story is matched on the code of its last item, which is the item the link pointed at.
        if (shown is LocalStoryModel && shown.superStoryItemList.last().code == code) {
            assertEquals("alice", shown.owners.single().username)
            return shown.superStoryItemList.map { it.id + if (it.isVideo) ".mp4" else ".jpg" }
        }
        val rows = runBlocking(Dispatchers.IO) {
            // Each expected file name is looked up with getProgressByUsername, and the results are
            // flattened, so a name with no queued row adds nothing.
            names.flatMap { activity.viewModel.repository.database.downloadDao().getProgressByUsername(it) }
        }
        // Only rows of this short code with title "alice" count, so rows queued by another link in
        // the same test cannot satisfy the wait. Names come back in row order.
        return rows.filter { it.shortCode == code && it.title == "alice" }.map { it.name }
    }

    @Test
    fun postLinksGiveTheirPostWithEveryItem() {
        val activity = startMain()
        val expected = mapOf(
            "CSmplCarsl1" to listOf("20031.jpg", "20032.mp4", "20033.jpg"),
            "CSmplVideo1" to listOf("2002.mp4"),
            "CSmplPhoto1" to listOf("2001.jpg")
        )
        // Links are handled one at a time, and each waits for its own result before the next
        // download starts.
        for ((code, files) in expected) {
            // The trailing query parameter is kept, so the test passes only if parseLink accepts
            // links in the form they are copied.
            download(activity, "https://www.instagram.com/p/$code/?utm_source=ig_web_copy_link")
            // The wait only checks the count; the next line then checks the exact names and their
            // order.
            idleUntil { filesGiven(activity, code, *files.toTypedArray()).size == files.size }
            assertEquals(files, filesGiven(activity, code, *files.toTypedArray()))
        }
    }

    @Test
    fun storyLinkGivesItsStory() {
        val activity = startMain()
        // The story fetch runs after logIn has stored alice's session. The expected file
        // 3002_1001.mp4 joins the story code with her pk 1001.
        logIn(activity, "alice", "1001")
        download(activity, "https://www.instagram.com/stories/alice/3002?utm_source=ig_story_item_share")
        idleUntil { filesGiven(activity, "3002", "3002_1001.mp4").isNotEmpty() }
        assertEquals(listOf("3002_1001.mp4"), filesGiven(activity, "3002", "3002_1001.mp4"))
    }

    @Test
    fun linksThatNeedNoFetchAreAnsweredAtOnce() {
        val activity = startMain()
        val dao = activity.viewModel.repository.database.downloadDao()
        // A link on another host gives pasteValidLinkAlert without any fetch.
        download(activity, "https://example.com/p/CSmplPhoto1/")
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(activity.getString(R.string.pasteValidLinkAlert), ShadowToast.getTextOfLatestToast())

        // A link whose items are still queued.
        runBlocking(Dispatchers.IO) {
            // This row carries short code CSmplVideo1 and name 2002.mp4, so the next download of
            // that link finds it queued and answers itemalreadyexist.
            dao.insertProgress(UpdateProgressModel(0, 0, 7, "2002.mp4", "status pending", true, null, "alice", "1", "CSmplVideo1", "post", "2002", null))
        }
        // Clearing the toast makes the following wait see only the toast this download produces.
        ShadowToast.reset()
        download(activity, "https://www.instagram.com/p/CSmplVideo1/")
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(activity.getString(R.string.itemalreadyexist), ShadowToast.getTextOfLatestToast())

        // A post saved by an earlier download is shown from the database.
        val owner = FrequentUser("Alice Sample", "1001", false, "", "alice", 1L)
        val item = PostContentModel("2001", "2001", false, "", "photo.jpg", "photo.jpg", "/saved/2001.jpg")
        runBlocking(Dispatchers.IO) {
            // The saved item's filePath is /saved/2001.jpg, a path the server never returns, so
            // finding it in the shown model proves the post came from the database.
            activity.viewModel.repository.addPostInDatabase(LocalPostModel("2001", "A photo", "CSmplPhoto1", owner, listOf(item), true))
        }
        ShadowToast.reset()
        download(activity, "https://www.instagram.com/p/CSmplPhoto1/")
        assertTrue(idleUntil { activity.viewModel.currentItem.value != null })
        val post = activity.viewModel.currentItem.value as LocalPostModel
        assertEquals(listOf("/saved/2001.jpg"), post.postsList.map { it.filePath })
        assertEquals(activity.getString(R.string.postAlreadyDownloaded), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun profilePageGivesItsPostsAndTheNextPageFollowsTheCursor() {
        val activity = startMain()
        val viewModel = activity.viewModel
        val listener = Recorder()
        // fetchUserPage is called off the main thread; its page lands in postItems, which the
        // main-looper polling then sees.
        thread { viewModel.fetchUserPage("alice", listener, false) }
        assertTrue(idleUntil { viewModel.postItems.value != null })
        val first = viewModel.postItems.value!!
        // Rows of modelType 0 are posts; the first page holds two of them.
        assertEquals(listOf("CSmplCarsl1", "CSmplVideo1"), first.filter { it.modelType == 0 }.map { it.localPostModel!!.shortCode })
        val more = first.last()
        // The last row, modelType 1, is the load-more row, and its userId 1001 is what the
        // next-page request uses.
        assertEquals(1, more.modelType)
        assertEquals("1001", more.userId)

        // The posts list's load-more row, clicked: LoadMorePostsLambda requests the page after it.
        val postsList = PostsFragment()
        // The fragment is never attached; only its viewModel is set, which is all
        // LoadMorePostsLambda reads here.
        postsList.viewModel = viewModel
        thread { LoadMorePostsLambda(postsList, more).run(GlobalScope) }
        // A size of 3 with a post last means the load-more row was replaced by the next page's
        // single post and no new load-more row followed.
        assertTrue(idleUntil { viewModel.postItems.value!!.size == 3 && viewModel.postItems.value!!.last().modelType == 0 })
        assertEquals(listOf("CSmplCarsl1", "CSmplVideo1", "CSmplPhoto1"), viewModel.postItems.value!!.map { it.localPostModel!!.shortCode })
        assertEquals(listOf<String?>(), listener.errors)
    }

    @Test
    fun trayListsTheAccountsWithStoriesAndUserInfoComes() {
        val activity = startMain()
        logIn(activity, "alice", "1001")
        val viewModel = activity.viewModel
        var tray: OwnStoryModel? = null
        var loaded: Boolean? = null
        thread {
            // getCookie reads the user stored by logIn, so the tray request carries alice's
            // session.
            viewModel.repository.fetchReelsTray("https://i.instagram.com/api/v1/feed/reels_tray/", viewModel.repository.getCookie(), "InstaAgent",
                OwnStoriesCallback(object : OwnStoryListener {
                    override fun onError(message: String?) {}
                    override fun onOwnStoryLoaded(success: Boolean, model: OwnStoryModel?) {
                        // loaded stays null until the callback runs; the poll below waits on it
                        // rather than on tray, so a failed load with a null model still ends the
                        // wait.
                        loaded = success
                        tray = model
                    }
                }, viewModel))
        }
        assertTrue(idleUntil { loaded != null })
        assertEquals(true, loaded)
        // The tray lists accounts in the order the server sent them.
        assertEquals(listOf("alice", "bob"), tray!!.tray!!.map { it.user!!.username })

        var info: UserInfoModel? = null
        thread {
            viewModel.fetchUserInfo("1001", object : UserInfoListener {
                override fun onUserInfoLoaded(success: Boolean, model: UserInfoModel?) {
                    info = model
                }
            })
        }
        assertTrue(idleUntil { info != null })
        assertEquals("alice", info!!.user.username)
    }

    @Test
    fun highlightsAndReelsGiveTheirStories() {
        val activity = startMain()
        logIn(activity, "alice", "1001")
        val repository = activity.viewModel.repository
        // The profile's highlights, as the profile dialog's story tab asks for them.
        var highlights: StoryInfoModel? = null
        thread {
            repository.downloadMedia("https://www.instagram.com/graphql/query/?query_hash=d4d88dc1500312af6f937f7b804c68c3&variables=%7B%22user_id%22%3A%221001%22%2C%22include_chaining%22%3Atrue%2C%22include_reel%22%3Atrue%2C%22include_suggested_users%22%3Afalse%2C%22include_logged_out_extras%22%3Afalse%2C%22include_highlight_reels%22%3Atrue%2C%22include_live_status%22%3Atrue%7D",
                repository.getFirstUser(), "MozillaAgent", StoryInfoCallback(object : StoryInfoListener {
                    override fun onError(message: String?) {}
                    override fun onInfoLoaded(success: Boolean, model: StoryInfoModel?) {
                        highlights = model
                    }
                }))
        }
        assertTrue(idleUntil { highlights != null })
        // single() also asserts that the profile has exactly one highlight.
        val highlight = highlights!!.data.user.edge_highlight_reels.edges.single().node
        assertEquals("Trips", highlight.title)

        // Its items, as StoryGroupLoadCoroutine asks for them.
        var group: StoryGroupModel? = null
        thread {
            // reel_ids is built from the highlight id just read, so this step relies on the first
            // request having succeeded.
            repository.downloadMedia("https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=highlight%3A" + highlight.id,
                repository.getFirstUser(), "InstaAgent", StoryGroupCallback(object : StoryGroupListener {
                    override fun onError(message: String?) {}
                    override fun onGroupLoaded(success: Boolean, model: StoryGroupModel?) {
                        group = model
                    }
                }))
        }
        assertTrue(idleUntil { group != null })
        // Items of every returned reel are flattened before their ids are compared.
        assertEquals(listOf("3101_1001"), group!!.reels_media.flatMap { it.items }.map { it.id })

        // A tray account's reel, as the story tray opens it.
        var reel: SpecificPersonStories? = null
        thread {
            repository.downloadMedia("https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=1002", repository.getFirstUser(), "InstaAgent",
                SpecificPersonStoriesCallback { _, model -> reel = model })
        }
        assertTrue(idleUntil { reel != null })
        assertEquals(listOf("3201_1002"), reel!!.reels_media.first().items!!.map { it.id })
    }

    @Test
    fun loggedOutPrivatePostShowsThePrivatePostPanel() {
        val activity = startMain()
        // No user is logged in here, so the private post cannot be fetched and Home shows its
        // private-post panel.
        download(activity, "https://www.instagram.com/p/CBobPrivat1/")
        // single() asserts there is exactly one HomeFragment among the activity's fragments.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        assertTrue(idleUntil { home.requireView().findViewById<View>(R.id.layout_for_privatepost)!!.visibility == View.VISIBLE })
    }

    @Test
    fun failedAnswersReachTheListener() {
        val activity = startMain()
        // A short code the server does not know makes the fetch fail with unableToGetPost.
        download(activity, "https://www.instagram.com/p/CNoSuchPost/")
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(activity.getString(R.string.unableToGetPost), ShadowToast.getTextOfLatestToast())

        // A private profile's login wall: the posts list asks once more a second later, and that
        // second answer asks for a login.
        val listener = Recorder()
        thread { activity.viewModel.fetchUserPage("bob", listener, true) }
        assertTrue(idleUntil {
            // Each poll moves the paused main looper 250 ms ahead. Without that, the retry posted
            // a second later would never run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            listener.refreshed
        })
        // The login wall is reported only through onRefresh, never as a fetch error.
        assertEquals(listOf<String?>(), listener.errors)
    }

    @Test
    fun refusedConnectionReachesTheListenerAsNetworkConnection() {
        val activity = startMain()
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening, so connections there are refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        // The property sends this test's requests to the closed port instead of the server.
        System.setProperty(ServiceHosts.SERVER_PROPERTY, "http://127.0.0.1:$closedPort")
        val listener = Recorder()
        thread { activity.viewModel.fetchUserPage("alice", listener, false) }
        assertTrue(idleUntil { listener.errors.isNotEmpty() })
        // A refused connection reaches the listener as the single error "networkconnection".
        assertEquals(listOf<String?>("networkconnection"), listener.errors)
    }
}
