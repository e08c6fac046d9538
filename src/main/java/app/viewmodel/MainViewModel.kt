/*
 * Holds the LiveData the screens observe and starts the download and lookup work behind them.
 * Several public fields are the same LiveData or map objects under more names, so a value set
 * through any one of them is seen through all. downloadByUrl reads the database on the IO
 * dispatcher and then, back on Main, does one of three things: it shows a toast, shows the saved
 * item, or launches a post or story info coroutine in viewModelScope. downloadBatch saves a batch
 * id to shared preferences before handing the list to startDownloader in GlobalScope. User lookups
 * pass a URL and a callback object to repository.downloadMedia, which delivers the response to
 * that callback.
 */
package app.viewmodel

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.facebook.ads.RewardedVideoAd
import app.ads.RewardedVideoAdUtils
import app.ads.download.PrDelayedDownloader
import app.data.DataRepository
import app.data.dao.DownloadDao
import app.data.listeners.StoryActionListener
import app.data.listeners.UserInfoListener
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.DownloadableLink
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.LinkType
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ProfileModels.SuperLocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem
import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrSuperItemModel
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.mvvmappdemo.InstaPackage.ProfileModels.UserProfileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap

/**
 * Takes the repository as its only dependency. Every database, network and user call below goes
 * through it or through the DAO it exposes.
 */
class MainViewModel(@JvmField var repository: DataRepository) :
    ViewModel() {
    @JvmField
    var isLoading = false
    var userProfile: UserProfileModel? = null
    @JvmField
    var rewardedAd: MutableLiveData<RewardedVideoAd> = MutableLiveData()
    private val rewardedVideoAd: RewardedVideoAdUtils = RewardedVideoAdUtils()
    @JvmField
    var downloadQueue: PrDelayedDownloader = PrDelayedDownloader(this, 2)
    @JvmField
    val currentItem: MutableLiveData<SuperLocalModel> = MutableLiveData()
    @JvmField
    val storyItems: MutableLiveData<List<SuperStoryItem>> = MutableLiveData()
    @JvmField
    val progress: MutableLiveData<Double> = MutableLiveData()
    @JvmField
    val postItems: MutableLiveData<ArrayList<SuperLocalPostModel>> = MutableLiveData()
    @JvmField
    val localItems: MutableLiveData<ArrayList<SuperLocalModel>> = MutableLiveData()
    /**
     * A LinkedHashMap, so iterating it follows the order in which ids were put in. downloadTasks
     * is this same map.
     */
    @JvmField
    val itemsById = LinkedHashMap<Int, PrSuperItemModel>()

    /**
     * Other names the screens use for currentItem, the post or story the Home card shows: the
     * content shared or opened from the card, the selection a deletion clears, the item checked
     * against the database, and the signal a cancelled download clears.
     */
    @JvmField
    val downloadedContent: MutableLiveData<SuperLocalModel> = currentItem
    @JvmField
    val selectedModel: MutableLiveData<SuperLocalModel> = currentItem
    @JvmField
    val superModel: MutableLiveData<SuperLocalModel> = currentItem
    @JvmField
    val cancelSignal: MutableLiveData<SuperLocalModel> = currentItem

    /** storyItems, the story items of currentItem, under the name RemovedIdsReceiver clears. */
    @JvmField
    val storyData: MutableLiveData<List<SuperStoryItem>> = storyItems

    /** progress under the name LocalModelObserver resets. */
    @JvmField
    val downloadProgress: MutableLiveData<Double> = progress

    /**
     * currentItem under the name the Home card's progress observers test: while no item is shown
     * the progress panel may show, and an empty list of running downloads hides the card. Once a
     * download has finished its progress rows are deleted, and the card keeps showing the item.
     */
    @JvmField
    val error: MutableLiveData<SuperLocalModel> = currentItem

    /** The owner of the post or story the Home card shows. */
    var owner: FrequentUser? = null

    /** itemsById, the downloads parked after a network error, under the name DeleteClickListener uses. */
    @JvmField
    val downloadTasks: LinkedHashMap<Int, PrSuperItemModel> = itemsById

    /** The repository under the names of its roles: analytics tracker, API client, user store. */
    @JvmField
    val tracker: DataRepository = repository
    /**
     * Evaluated on each read and returns the same repository object as tracker.
     */
    val apiClient: DataRepository
        get() = repository
    val userStore: DataRepository
        get() = repository

    /** The repository's one DAO. */
    @JvmField
    val dao: DownloadDao = repository.database.getDao()

    /** downloadQueue under the name the cancel coroutines use. */
    val delayedDownloader: PrDelayedDownloader
        get() = downloadQueue

    /** Kotlin callers read these through their getter names. */
    fun getCurrentItem(): MutableLiveData<SuperLocalModel> = currentItem

    fun getPostItems(): MutableLiveData<ArrayList<SuperLocalPostModel>> = postItems

    fun getRewardedAd(): MutableLiveData<RewardedVideoAd> = rewardedAd

    fun isLoading(): Boolean = isLoading

    /** Marks a rewarded ad load as running; RewardedVideoAdLoadListener clears it. */
    fun setLoadingTrue() {
        isLoading = true
    }

    /** The rewarded ad loader: its ad, and the callback that hears its events. */
    fun getDownloadState(): RewardedVideoAdUtils = rewardedVideoAd

    /** The logged-in user, as OwnStoriesCoroutine asks for it. */
    fun fetchOwnUser(): InstagramUser = getLoggedInUser()
    /**
     * Runs DownloadPostInfoCoroutine on the IO dispatcher in viewModelScope, so the work is
     * cancelled when this view model is cleared. multiItem is passed through as the coroutine's
     * last argument.
     */
    private fun launchDownload(
        linkModel: DownloadableLink,
        context: Activity,
        multiItem: Boolean,
        incCount: Boolean,
        onDownloadListener: StoryActionListener
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            DownloadPostInfoCoroutine(
                this@MainViewModel,
                linkModel,
                context,
                onDownloadListener,
                incCount,
                multiItem
            ).run()
        }
    }

    /**
     * Runs DownloadStoryInfoCoroutine rather than the post coroutine. Its argument order differs
     * from launchDownload: the listener comes before the context.
     */
    private fun launchPostDownload(
        linkModel: DownloadableLink,
        context: Activity,
        multiItem: Boolean,
        incCount: Boolean,
        onDownloadListener: StoryActionListener
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            DownloadStoryInfoCoroutine(
                this@MainViewModel, linkModel,
                onDownloadListener,
                context,
                incCount,
                multiItem
            ).run()
        }
    }

    /**
     * Both markers must appear and the check is case-sensitive. "<html>…</html>" returns true,
     * while "<HTML>…</HTML>" or a page with only an opening tag returns false.
     */
    fun isHtmlPage(html: String): Boolean {
        return html.contains("<html") && html.contains("</html");
    }
    /**
     * Saves the user in the background and returns at once, without reporting when the save
     * finishes or whether it fails.
     */
    fun addUserToDb(frequentUser: FrequentUser) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.saveFrequentUser(frequentUser)
        }
    }

    /**
     * The caller should show the loader first. Every path that ends in a toast hides it here,
     * while the launch paths leave hiding it to the started coroutine or the listener.
     */
    fun downloadByUrl(
        linkModel: DownloadableLink,
        activity: Activity,
        multiItem: Boolean,
        incCount: Boolean,
        onDownloadListener: StoryActionListener
    ) {
        // Runs on Main so that the toasts and the LiveData .value writes happen on the UI thread.
        // Each database read is moved to IO with withContext and suspends this coroutine until the
        // read returns.
        viewModelScope.launch(Dispatchers.Main) {
            val alreadyDownloaded = withContext(Dispatchers.IO) {
                isItemDownloaded(linkModel.shortCode.toString())
            }
            // Batch downloads skip the in-progress check
            var existsByUsername = if (multiItem) {
                false
            } else {
                var bol =withContext(Dispatchers.IO) {
                    repository.database.downloadDao()
                        .existsProgressByShortCode(linkModel.shortCode.toString())
                }
                bol
            }
            // A completed download takes priority: the in-progress row is only consulted when the
            // short code is not yet saved.
            if (!alreadyDownloaded) {
                if (existsByUsername) {
                    hideLoader(activity)
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.itemalreadyexist),
                        Toast.LENGTH_SHORT
                    ).show()

                } else {
                    // Resets progress to zero before a new download starts, so the observers do
                    // not show a value left over from the last one.
                    progress.value = 0.0
                    // Every branch passes true as multiItem to the launchers. The caller's
                    // multiItem only decides whether the in-progress check above runs.
                    when (linkModel.linkType) {
                        LinkType.PUBLIC_PHOTO_VIDEO, LinkType.PRIVATE_PHOTO_VIDEO -> launchDownload(
                            linkModel,
                            activity,
                            true,
                            incCount,
                            onDownloadListener
                        )
                        LinkType.PUBLIC_STORY, LinkType.PRIVATE_STORY -> launchPostDownload(
                            linkModel,
                            activity,
                            true,
                            incCount,
                            onDownloadListener
                        )
                        // Protected photo and video links follow the same post path as public and
                        // private ones.
                        LinkType.PROTECTED_PUBLIC_PHOTO_VIDEO -> {
                            launchDownload(
                                linkModel,
                                activity,
                                true,
                                incCount,
                                onDownloadListener
                            )
                        }
                        else -> {
                            // A link type with no download path clears currentItem, and through
                            // its aliases it also clears selectedModel, superModel, error and the
                            // rest.
                            currentItem.value = null
                            hideLoader(activity)
                            Toast.makeText(
                                activity,
                                activity.resources.getString(R.string.pasteValidLinkAlert),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }
            } else {
                // The item is already saved, so it is loaded from the repository and shown on the
                // card instead of being downloaded again.
                val itemByShortCode = withContext(Dispatchers.IO) {
                    repository.getItemByShortCode(
                        linkModel.shortCode.toString()
                    )
                }
                currentItem.value = itemByShortCode
                hideLoader(activity)
                // Story links get the story message, and every other type gets the post message.
                // For example, PRIVATE_STORY selects storyAlreadyDownloaded.
                val id = if (listOf(LinkType.PUBLIC_STORY, LinkType.PRIVATE_STORY)
                        .contains(linkModel.linkType)
                ) {
                    R.string.storyAlreadyDownloaded
                } else R.string.postAlreadyDownloaded

                Toast.makeText(activity, activity.resources.getString(id), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns at once. The list is worked through later on IO by startDownloader, which receives
     * this view model, the batch id and the delay.
     */
    fun downloadBatch(
        it: DownloadableLink?,
        localModelsList: List<SuperLocalModel>,
        activity: Activity,
        incCount: Boolean,
        itemType: String
    ) {
        // The id is the current time in milliseconds as text. It is written with commit, which is
        // synchronous, so it is saved before the launch below starts.
        val batchId = System.currentTimeMillis().toString()
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        preferences!!.edit().putString("batchId", batchId).commit()
        // incCount picks the delay handed to startDownloader: 500 ms when it is true and 1500 ms
        // when it is false.
        val delay = if (incCount) {
            500L
        } else {
            1500L
        }
        // GlobalScope is not tied to viewModelScope, so the batch keeps running after this view
        // model is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            startDownloader(
                localModelsList,
                this@MainViewModel,
                it,
                activity,
                incCount,
                batchId,
                delay,
                itemType
            )
        }
    }

    /**
     * Requests the public profile page of userName as the first stored user, with the
     * "MozillaAgent" value. UserPageCallback gets the result together with incCount and the
     * listener.
     */
    fun fetchUserPage(
        userName: String,
        userInfoListener: StoryActionListener,
        incCount: Boolean
    ) {
        val url = "https://www.instagram.com/$userName/?__a=1"
        repository.downloadMedia(
            url,
            repository.getFirstUser(),
            "MozillaAgent",
            UserPageCallback(this, incCount, userInfoListener, userName)
        )
    }

    /**
     * The user name goes into the path of the i.instagram.com info endpoint. The request is sent
     * as the first stored user with "InstaAgent", and UserInfoResponseHandler receives the reply.
     */
    fun fetchUserInfo(userName: String, userInfoListener: UserInfoListener) {
        val url = "https://i.instagram.com/api/v1/users/$userName/info/"
        repository.downloadMedia(
            url,
            repository.getFirstUser(),
            "InstaAgent",
            UserInfoResponseHandler(this, userInfoListener)
        );
    }

    /**
     * A direct DAO call that blocks the calling thread. downloadByUrl calls it inside
     * withContext(Dispatchers.IO).
     */
    fun isItemDownloaded(shortCode: String): Boolean {
        return repository.database.downloadDao().getFavItem(shortCode)
    }

    /**
     * The activity must be a MainActivity; any other Activity makes the cast throw
     * ClassCastException.
     */
    fun hideLoader(activity: Activity) {
        (activity as MainActivity).hideDialog(false)
    }

    /**
     * The same first user that fetchUserPage and fetchUserInfo send their requests as.
     */
    fun getLoggedInUser(): InstagramUser {
        return repository.getFirstUser()
    }

}
