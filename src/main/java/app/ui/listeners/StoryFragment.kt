/*
 * Shows a list of story highlights in a horizontal row and the items of the open highlight in a
 * three-column grid, and lets the user pick items and pass them to a download sheet. onViewCreated
 * calls startInitialLoad. That method fetches the logged-in profile, checks connectivity, and then
 * either binds frequentUser or calls loadUserStories. loadUserStories fills topHighlights and
 * opens the first highlight through StoryGroupLoadCoroutine. The free download allowance lives in
 * default SharedPreferences under "freevideoscount" and is mirrored in freeVideosCount. Premium
 * status is read from non-empty "purchaseId" or "subscriptionId" values. When the device is
 * offline, a one-shot network callback waits for a network and runs the loading again.
 */
package app.ui.listeners

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.fragment_story.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.StoryInfoModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity

import app.ads.CommonFunctions.PermissionDialogListener
import app.data.listeners.ConfirmListener
import app.data.listeners.DownloadStateListener
import app.data.listeners.ProgressListener
import app.data.listeners.StoryInfoListener
import app.ui.dialog.AddDownloadsDialog
import app.ui.dialog.PermissionDialog
import app.ui.fragment.CachedViewFragment
import app.ui.sheets.HowToDownloadSheet
import app.ui.ownstories.PostDownloadFragment
import app.viewmodel.MainViewModel
import app.viewmodel.StoryInfoCallback

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The Thread.UncaughtExceptionHandler role is limited to printing the stack trace in
 * uncaughtException, and nothing in this class installs it as a handler. The fragment casts its
 * host to MainActivity in several places, so it can only be attached to that activity.
 */
class StoryFragment : CachedViewFragment(), Thread.UncaughtExceptionHandler {
    /**
     * Free downloads left. It is read from preferences in loadFreeVideosCount, kept in step by
     * freeVideosCountListener and lowered by consumeFreeVideos. The on-screen remaining figure is
     * this value minus the current selection count.
     */
    @JvmField
    var freeVideosCount = 0
    /**
     * When this is set, startInitialLoad and the network callback show this user's stories instead
     * of the logged-in user's own highlights.
     */
    @JvmField
    var frequentUser: FrequentUser? = null
    /**
     * This is set to true for premium users in onViewCreated. While it is true, the download
     * button skips the free-count check.
     */
    @JvmField
    var remainingDownloadsShown = false
    /**
     * The fragment changes this only through setDataLoaded. While it is false, a returning network
     * makes onAvailable retry the load.
     */
    private var isDataLoaded = false
    /**
     * The view model is shared with the host activity, so other fragments of that activity see the
     * same instance and its currentItem data.
     */
    private val viewModelLazy by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<MainViewModel>() }
    /**
     * This adapter's edges list is a copy of topHighlights and is refilled each time
     * loadUserStories succeeds.
     */
    private val topStoriesAdapter = StoryTopAdapter()
    @JvmField
    val postsAdapter = PostsAdapter()
    /**
     * Highlight edges from the most recent successful loadUserStories. checkPermissionAndDownload
     * indexes this list with selectedStoryIndex, so that index must stay within its size.
     */
    @JvmField
    val topHighlights = ArrayList<EdgeX>()
    /**
     * Items of the open highlight. Inside this class the list is only read, by the deletion
     * receiver and the network callback. Helpers reach it through getStoryItems. The receiver uses
     * indexes in this list as postsAdapter positions, so both must hold the items in the same
     * order.
     */
    private val storyItems = ArrayList<Item>()
    /**
     * Receives onIntentChanged each time setSelectionMode switches selection on or off.
     */
    @JvmField
    var loadingCallback: DownloadStateListener? = null
    /**
     * Created and registered in onAttach and unregistered in onDetach, so each attach gets a fresh
     * receiver.
     */
    private lateinit var deletedItemsReceiver: BroadcastReceiver
    /**
     * Taken from MainActivity in onViewCreated. It stays null before that, so
     * observeInternetConnectivity does nothing with it until the view exists.
     */
    @JvmField
    var connectivityManager: ConnectivityManager? = null
    /**
     * This is non-null only while a connectivity wait is registered. onAvailable clears it after
     * unregistering, which lets the next observeInternetConnectivity call register again.
     */
    @JvmField
    var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Position in topHighlights of the highlight whose items fill the grid. It is used to name the
     * story owner in the download model.
     */
    @JvmField
    var selectedStoryIndex = DEFAULT_INDEX
    /**
     * Assigned in startInitialLoad after the IO fetch completes. Reading it earlier throws, which
     * isLoggedIn catches. getOwnProfile has no such guard.
     */
    private lateinit var ownProfile: InstagramUser

    val viewModel: MainViewModel
        get() {
            return viewModelLazy
        }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Accessors and overloads in the shape the coroutine helpers (StoryGroupLoadCoroutine,
    // TopDataLoadCoroutine) call them.
    fun getStoryItems(): ArrayList<Item> = storyItems

    /**
     * Returns the same adapter instance that is attached to rv_content.
     */
    fun getPostsAdapter(): PostsAdapter = postsAdapter

    fun getOwnProfile(): InstagramUser = ownProfile

    /**
     * Lets the loading helpers report whether story data arrived. This decides whether onAvailable
     * reloads when a network returns.
     */
    fun setDataLoaded(loaded: Boolean) {
        isDataLoaded = loaded
    }

    /**
     * Public no-argument form for the coroutine helpers. It forwards to the private overload with
     * this fragment.
     */
    fun onNetworkRestored() = onNetworkRestored(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Receives the ids of deleted files in the "ids" extra and marks the matching story
        // items as not downloaded, so their tiles can be selected again. Only changed rows are
        // redrawn, and ids with no loaded item are ignored.
        deletedItemsReceiver = object : BroadcastReceiver() {
            override fun onReceive(p0: Context?, p1: Intent?) {
                // Both the intent and its "ids" extra are required here, because they are
                // unwrapped with non-null assertions.
                val list = p1!!.getStringArrayListExtra("ids")!!
                println("deletionResultHolder$list")
                for (i in list) {
                    // Only the first item with a matching id is updated if the list holds
                    // duplicates.
                    val element = storyItems.firstOrNull { it.id == i }
                    if (element != null) {
                        println("index -> " + storyItems.indexOf(element))
                        element.downloaded = false
                        // The item's index in storyItems is used as the adapter position. For
                        // example, the third loaded item has index 2, so row 2 is redrawn.
                        postsAdapter.notifyItemChanged(storyItems.indexOf(element))
                    }
                }
            }
        }

        // The not-exported flag limits the receiver to broadcasts sent from inside this app.
        ReceiverCompat.registerReceiver(requireActivity(),
            deletedItemsReceiver,
            IntentFilter("deletedItemsbroadcast"), ReceiverCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * The grid is emptied right away, so the previous highlight's items do not stay visible while
     * the new one loads on the IO dispatcher. The progress bar is shown here and is expected to be
     * hidden by the load that follows.
     */
    fun loadFirstStory(fragment: StoryFragment, highlightId: String) {
        fragment.setProgressVisible(true)
        fragment.postsAdapter.postList.clear()
        fragment.postsAdapter.notifyDataSetChanged()
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            StoryGroupLoadCoroutine(fragment, highlightId).run(this)
        }
    }

    /**
     * Runs InternetErrorUiJob on the main dispatcher. loadUserStories reaches this when the
     * repository reports the "networkconnection" error.
     */
    private fun onNetworkRestored(fragment: StoryFragment) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            InternetErrorUiJob(fragment, null).invokeSuspend(Unit)
        }
    }

    /**
     * Requests the profile data for userId from the shared repository on the IO dispatcher, and
     * applies the result to the highlight row on the main dispatcher. A successful result with
     * highlights opens the first one. A successful result with none shows noStoryFound. A failed
     * result shows story_getting_error. A successful result with a null model only hides the
     * progress bar.
     */
    private fun loadUserStories(userId: String) {
        setProgressVisible(true)

        lifecycleScope.launch(Dispatchers.IO) {
            val apiClient = viewModel.repository
            // The user id is inserted into the URL-encoded query variables. The request goes out
            // with the first stored user and a fixed agent string.
            apiClient.downloadMedia(
                "https://www.instagram.com/graphql/query/?query_hash=d4d88dc1500312af6f937f7b804c68c3&variables=%7B%22user_id%22%3A%22$userId%22%2C%22include_chaining%22%3Atrue%2C%22include_reel%22%3Atrue%2C%22include_suggested_users%22%3Afalse%2C%22include_logged_out_extras%22%3Afalse%2C%22include_highlight_reels%22%3Atrue%2C%22include_live_status%22%3Atrue%7D",
                apiClient.getFirstUser(),
                "MozillaAgent",
                StoryInfoCallback(object : StoryInfoListener {
                    override fun onInfoLoaded(isLoaded: Boolean, model: StoryInfoModel?) {
                        // UI changes are posted to the main dispatcher, whatever thread delivers
                        // the callback. Exceptions thrown during these updates, such as a missing
                        // view, are printed and not rethrown.
                        lifecycleScope.launch(Dispatchers.Main) {
                            try {
                                setProgressVisible(false)
                                if (isLoaded) {
                                    if (model != null) {
                                        // Clearing before addAll makes a repeated load replace the
                                        // highlights instead of appending to them. The adapter's
                                        // copy is rebuilt from the same list.
                                        topHighlights.clear()
                                        topHighlights.addAll(model.data.user.edge_highlight_reels.edges)
                                        topStoriesAdapter.edges.clear()
                                        topStoriesAdapter.edges.addAll(topHighlights)
                                        topStoriesAdapter.notifyDataSetChanged()

                                        // Only the first highlight is opened automatically. Other
                                        // highlights are opened through the row's click listener.
                                        if (topHighlights.size > 0) {
                                            loadFirstStory(
                                                this@StoryFragment,
                                                topHighlights.first().node.id
                                            )
                                            // A successful load hides any offline warning left
                                            // from an earlier failed attempt.
                                            requireView().findViewById<LinearLayout>(R.id.txt_warning).visibility =
                                                View.GONE
                                        } else {
                                            btm.visibility = View.GONE
                                            txt_message.visibility = View.VISIBLE

                                            requireView().findViewById<TextView>(R.id.txt_message).text =
                                                getString(R.string.noStoryFound)
                                        }
                                    }
                                } else {
                                    btm.visibility = View.GONE
                                    txt_message.visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.txt_message).text =
                                        getString(R.string.story_getting_error)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onError(message: String?) {
                        // Only the "networkconnection" message is acted on, and other error
                        // messages are ignored here.
                        if (message == "networkconnection") {
                            onNetworkRestored(this@StoryFragment)
                        }
                    }
                }))
        }
    }

    /**
     * Uses requireView, so it throws once the view is gone. Callers in callbacks wrap it in try
     * blocks.
     */
    fun setProgressVisible(isVisible: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressView).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Switching on hides the select button and shows exactly one download button, chosen by
     * premium status, and starts with an empty selection. Switching off shows the select button
     * again and hides both download buttons, but leaves selectedItems as it is. The full rebind at
     * the end makes every tile show or hide its checkbox.
     */
    fun setSelectionMode(enabled: Boolean) {
        loadingCallback?.onIntentChanged(enabled)
        if (enabled) {
            layout_select.visibility = View.INVISIBLE

            val pref = PreferenceManager.getDefaultSharedPreferences(requireContext())
            // A missing key falls back to the default and counts as no purchase. Either key with a
            // value is enough to make the user premium.
            val isPremiumUser = pref.getString("purchaseId", "") != "" ||
                    pref.getString("subscriptionId", "") != ""
            if (isPremiumUser) {
                layoutDownload.visibility = View.INVISIBLE
                btn_download_premium.visibility = View.VISIBLE
            } else {
                layoutDownload.visibility = View.VISIBLE
                btn_download_premium.visibility = View.INVISIBLE
            }

            // The mode flag is set before the selection is cleared, so the rebind below draws all
            // checkboxes unchecked.
            postsAdapter.toggle(enabled)
            postsAdapter.selectedItems.clear()
        } else {
            layout_select.visibility = View.VISIBLE
            layoutDownload.visibility = View.INVISIBLE
            btn_download_premium.visibility = View.INVISIBLE

            postsAdapter.toggle(enabled)
        }
        updateCounters()
        postsAdapter.notifyDataSetChanged()
    }

    /**
     * The static isOpen flag stops a second purchase dialog from opening over the first. Without a
     * connection, only a toast is shown. Dismissing the dialog refreshes the counters from
     * freeVideosCount.
     */
    fun openPurchaseDialog() {
        if (!AddDownloadsDialog.isOpen) {
            val connectivityManager =
                requireContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and later, the device counts as online only if the active network has a
            // cellular, Wi-Fi or Ethernet transport, so any other transport counts as offline.
            // Older versions use the legacy connected flag. The same test is repeated in the login
            // button and in startInitialLoad.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities == null) {
                    false
                } else {
                    when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                            true
                        }
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                            true
                        }
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                            true
                        }
                        else -> false
                    }
                }
            } else {
                val activeNetwork = connectivityManager.activeNetworkInfo
                activeNetwork?.isConnected == true
            }

            if (!result) {
                Toast.makeText(requireContext(), getString(R.string.connectInternet), Toast.LENGTH_SHORT)
                    .show()
            } else {
                activity?.let {
                    // The cast requires the host activity to be MainActivity.
                    val dialog = AddDownloadsDialog(it as MainActivity, viewModel)
                    dialog.withDismissListener {
                        updateCounters()
                    }
                    dialog.show()
                }
            }
        }
    }

    /**
     * Shows PostDownloadFragment in story mode as a child of this fragment under the
     * "downloadfrag" tag. It passes the caller-supplied fragment and the own-content flag on to
     * it.
     */
    fun openDownloadDialog(
        localStoryModel: LocalStoryModel,
        fragment: Fragment,
        isOwnContent: Boolean
    ) {
        PostDownloadFragment().apply {
            this.localStoryModel = localStoryModel
            isStoryMode = true
            this.fragmentIns = fragment
            this.isOwnContent = isOwnContent
            show(this@StoryFragment.childFragmentManager, "downloadfrag")
        }
    }

    /**
     * Remaining equals freeVideosCount minus the selection count. For example, 6 free with 2
     * selected shows 4. With 8 selected it shows -2, because nothing clamps the result.
     */
    fun updateCounters() {
        requireView().findViewById<TextView>(R.id.txt_remainingdownload).text =
            (freeVideosCount - postsAdapter.selectedCount).toString()
        requireView().findViewById<TextView>(R.id.txt_number_of_selected).text =
            postsAdapter.selectedCount.toString()
    }

    /**
     * A decrement of -1 means "subtract the current selection size". For example, 6 free with 3
     * selected leaves 3. Any other value is subtracted as given. commit writes synchronously, and
     * while the preference listener is registered, the write also reaches freeVideosCountListener,
     * which reloads the value and refreshes the counters.
     */
    fun consumeFreeVideos(decrement: Int) {
        freeVideosCount = if (decrement == -1) {
            freeVideosCount - postsAdapter.selectedCount
        } else {
            freeVideosCount - decrement
        }
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
            .putInt("freevideoscount", freeVideosCount)
            .commit()
    }

    /**
     * Pairs with the registration in onAttach, so the receiver never outlives the attachment.
     */
    override fun onDetach() {
        super.onDetach()
        requireActivity().unregisterReceiver(deletedItemsReceiver)
    }

    /**
     * Pairs with the registration that loadFreeVideosCount makes on every resume, so only a
     * resumed fragment reacts to allowance changes.
     */
    override fun onPause() {
        super.onPause()
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(freeVideosCountListener)
    }

    /**
     * Each resume reloads the free count. If no profile with a user id is loaded yet, it also
     * reruns the initial load. On first display that can overlap the load started from
     * onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!isLoggedIn())
                startInitialLoad()
            loadFreeVideosCount()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every view creation. The premium check and the observer are applied each time, while
     * the rest of the setup happens only for the first cached view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        connectivityManager = (activity as MainActivity).connectivityManager
        val pref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val isUserVersion = pref.getString("purchaseId", "") != "" ||
                pref.getString("subscriptionId", "") != ""
        // Premium users never see the remaining-downloads box. They also get the flag that lets
        // btn_download bypass the free limit.
        if (isUserVersion) {
            layout_remaining_downloads.visibility = View.INVISIBLE
            remainingDownloadsShown = true
        }
        // Tying the observer to viewLifecycleOwner stops it when the view is destroyed, so it is
        // added again for each new view.
        viewModel.currentItem.observe(this@StoryFragment.viewLifecycleOwner,
            StoryObserver(this@StoryFragment)
        )
        // The views are set up only once for the cached root view
        if (!isLoaded) {
            // The flag also stops the click listeners from being attached twice when
            // the cached view is reused.
            isLoaded = true
            // Underlines the add-downloads text so it looks like a link.
            requireView().findViewById<TextView>(R.id.btn_addDownloads).paintFlags =
                Paint.UNDERLINE_TEXT_FLAG
            startInitialLoad()
            postsAdapter.fragment = this@StoryFragment
            // The manager is built vertical and then switched to horizontal, so the highlight row
            // scrolls sideways.
            val layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            requireView().findViewById<RecyclerView>(R.id.rv_top).layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.rv_top).adapter = topStoriesAdapter
            // The story items are laid out three per row.
            requireView().findViewById<RecyclerView>(R.id.rv_content).layoutManager =
                GridLayoutManager(requireContext(), 3)
            requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = postsAdapter
            // Sets the initial button visibility and counters. Until onResume loads the allowance,
            // the remaining count reads 0.
            setSelectionMode(false)
            // ItemSelectAdapterListener handles highlight taps.
            topStoriesAdapter.clickListener = ItemSelectAdapterListener(this@StoryFragment)

            // Opens the system Wi-Fi settings. A failure to launch them is printed and ignored.
            requireView().findViewById<TextView>(R.id.btn_connectInternet).setOnClickListener {
                try {
                    requireActivity().startActivity(
                        Intent(Settings.ACTION_WIFI_SETTINGS)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            requireView().findViewById<TextView>(R.id.btn_addDownloads).setOnClickListener {
                openPurchaseDialog()
            }
            btn_select.setOnClickListener {
                setSelectionMode(true)
            }

            // Download proceeds when the flag is set or the selection fits the allowance. For
            // example, with 6 free, 6 selected downloads and 7 selected opens the purchase dialog.
            btn_download.setOnClickListener {
                if (remainingDownloadsShown || postsAdapter.selectedCount <= freeVideosCount) {
                    checkPermissionAndDownload()
                } else {
                    openPurchaseDialog()
                }
            }
            // The premium button skips the allowance check entirely.
            btn_download_premium.setOnClickListener {
                checkPermissionAndDownload()
            }
            // Login is opened only when the same transport test finds a connection, and otherwise
            // a toast is shown.
            btn_login.setOnClickListener {
                val connectivityManager =
                    requireContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val networkCapabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    if (networkCapabilities == null) {
                        false
                    } else {
                        when {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                                true
                            }
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                                Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                                true
                            }
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                                Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                                true
                            }
                            else -> false
                        }
                    }
                } else {
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    activeNetwork?.isConnected == true
                }

                if (result) {
                    requireActivity().startActivity(Intent(requireActivity(), LoginActivity::class.java))
                } else {
                    Toast.makeText(requireContext(), getString(R.string.connectInternet), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * Fetches the logged-in profile on the IO dispatcher and waits for it on the main dispatcher,
     * then chooses between the login and data layouts. Offline, it shows the warning, starts
     * watching for a network and stops there. Online, a set frequentUser takes precedence.
     * Otherwise a logged-in user gets TopDataLoadCoroutine plus their own highlights, and a
     * logged-out user only gets the name.
     */
    private fun startInitialLoad() {
        lifecycleScope.launch(Dispatchers.Main) {
            ownProfile =
                async(Dispatchers.IO) { viewModel.getLoggedInUser() }.await()
            val loggedIn = isLoggedIn()
            // The bottom bar starts hidden on every initial load.
            btm.visibility = View.GONE
            if (!loggedIn) {
                requireView().findViewById<LinearLayout>(R.id.layout_login).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.layout_data).visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.layout_login).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.layout_data).visibility =
                    View.VISIBLE
            }

            val connectivityManager =
                requireContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities == null) {
                    false
                } else {
                    when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                            true
                        }
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                            true
                        }
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                            true
                        }
                        else -> false
                    }
                }
            } else {
                val activeNetwork = connectivityManager.activeNetworkInfo
                activeNetwork?.isConnected == true
            }

            if (!result) {
                Toast.makeText(requireContext(), getString(R.string.connectInternet), Toast.LENGTH_SHORT)
                    .show()
                // Registers the one-shot network wait that reruns the loading when a network
                // appears.
                observeInternetConnectivity()
                txt_warning.visibility = View.VISIBLE
                progressView.visibility = View.GONE
                btm.visibility = View.GONE
                layout_login.visibility = View.GONE
                return@launch
            } else {
                // Returning from the launch skips the top bar and the own-profile loading below.
                frequentUser?.let {
                    bindSelectedUser(this@StoryFragment, it)
                    return@launch
                }
                topBar.visibility = View.VISIBLE
                if (isLoggedIn()) {

                    // Runs on the IO dispatcher alongside loadUserStories below, and nothing
                    // orders the two.
                    lifecycleScope.launch(Dispatchers.IO) {
                        TopDataLoadCoroutine(this@StoryFragment).run()
                    }
                    loadUserStories(ownProfile.userId.toString())
                } else {
                    // The logged-out branch shows the stored user name with the top image hidden
                    // and the middle name and picture removed.
                    img_top.visibility = View.INVISIBLE
                    txt_name_top.text = ownProfile.userName

                    img_mid.visibility = View.GONE
                    txt_name_mid.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns false both before ownProfile is assigned, when reading the lateinit property throws,
     * and when the profile has no user id.
     */
    fun isLoggedIn(): Boolean {
        return try {
            ownProfile.userId != null
        } catch (e: Exception) {
            false
        }
    }

    fun observeInternetConnectivity() {
        // A watcher that is still registered already covers this wait.
        if (networkCallback != null) return
        // The callback runs off the main thread, so UI work is posted to the main dispatcher. The
        // callback unregisters itself on the first available network, which makes each wait
        // one-shot.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        // When a network returns, the first highlight is reopened if highlights
                        // exist but no story items do. With no highlights the frequentUser is
                        // loaded instead, and with no frequentUser the initial load runs again.
                        if (!isDataLoaded) {
                            txt_warning.visibility = View.GONE
                            if (topHighlights.size > 0) {
                                if (storyItems.size == 0) {
                                    loadFirstStory(
                                        this@StoryFragment,
                                        topHighlights.first().node.id
                                    )
                                }
                            } else {
                                frequentUser?.let { bindSelectedUser(this@StoryFragment, it) }
                                    ?: startInitialLoad()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                connectivityManager?.unregisterNetworkCallback(networkCallback!!)
                // Clearing the field lets a later observeInternetConnectivity call register a new
                // wait.
                networkCallback = null
            }

            override fun onLost(network: Network) {}
        }


        // API 24 and later follow the system default network. Older versions wait for any network
        // with internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            connectivityManager?.registerDefaultNetworkCallback(networkCallback!!)
        } else {
            val request: NetworkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()


            connectivityManager?.registerNetworkCallback(request, networkCallback!!)
        }
    }

    /**
     * On API 23 to 28, allowed is true when WRITE_EXTERNAL_STORAGE is not granted, and that case
     * opens the permission dialog. On other versions the check is skipped. Confirming the dialog
     * runs this method again, and cancelling it shows a toast. Once past the check, the selection
     * is copied in the order it was made into a LocalStoryModel together with the open highlight,
     * and passed to openDownloadDialog.
     */
    fun checkPermissionAndDownload() {
        val allowed = if (Build.VERSION.SDK_INT in 23..28) {
            requireContext().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
        } else {
            false
        }

        if (allowed) {
            val context = requireContext()
            val listener = object : ConfirmListener {
                override fun onCancel() {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.allowPermission_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onConfirm() {
                    checkPermissionAndDownload()
                }
            }
            // No permission dialog is shown while HowToDownloadSheet is open.
            if (!HowToDownloadSheet.isShowing) {
                PermissionDialog(
                    context,
                    PermissionDialogListener(context, listener)
                ).show()
            }
            return
        }

        val selectedItems = ArrayList<SuperStoryItem>().apply {
            addAll(postsAdapter.selectedItems.values)
        }
        if (selectedItems.isNotEmpty()) {
            // The highlight at selectedStoryIndex becomes the single owner entry of the download
            // model.
            val selectedItem = topHighlights[selectedStoryIndex]
            openDownloadDialog(
                LocalStoryModel(
                    listOf(FrequentUser.fromStoryEdge(selectedItem)),
                    selectedItems
                ), this, false
            )
        } else {
            Toast.makeText(
                context,
                getString(R.string.noItemSelected),
                Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * Hides the top bar and, for a logged-in viewer, loads the given user's highlights by id.
     * Otherwise it shows the login layout with that user's name and profile picture loaded through
     * Glide.
     */
    private fun bindSelectedUser(storyUserInfoFragment: StoryFragment, user: FrequentUser) {
        storyUserInfoFragment.requireView().findViewById<ConstraintLayout>(R.id.topBar).visibility = View.GONE
        if (storyUserInfoFragment.isLoggedIn()) {
            storyUserInfoFragment.loadUserStories(user.id)
        } else {
            storyUserInfoFragment.requireView().findViewById<LinearLayout>(R.id.layout_login).visibility =
                View.VISIBLE
            storyUserInfoFragment.requireView().findViewById<TextView>(R.id.txt_name_mid).text = user.username
            val requestManager = storyUserInfoFragment.requireContext().let { Glide.with(it) }
            requestManager.load(Uri.parse(user.profile_pic_url))
                .into(
                    storyUserInfoFragment.requireView().findViewById<ImageView>(R.id.img_profile_mid)
                )

        }
    }

    /**
     * Reads the allowance with a default of 6 when the key is absent, and shows it at once. It
     * then registers the listener that onPause removes.
     */
    fun loadFreeVideosCount() {

        PreferenceManager.getDefaultSharedPreferences(requireContext()).apply {
            freeVideosCount = getInt("freevideoscount", 6)
            updateCounters()
        }
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(freeVideosCountListener)
    }

    /**
     * Kept in a field so the same instance can be unregistered and stays reachable while
     * registered. Its fallback is DEFAULT_INDEX, so if the key is removed the count becomes 0
     * rather than 6.
     */
    private val freeVideosCountListener = object :
        SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(
            sharedPreference: SharedPreferences?,
            key: String?
        ) {
            if (key == "freevideoscount") {
                freeVideosCount =
                    sharedPreference!!.getInt("freevideoscount", DEFAULT_INDEX)
                updateCounters()
            }
        }
    }

    /**
     * The root view comes from createRootView with the story layout. This cached view is why
     * onViewCreated guards its setup with isLoaded.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        containerI: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createRootView(inflater, containerI, R.layout.fragment_story)
    }

    /**
     * Prints the throwable and does nothing else.
     */
    override fun uncaughtException(p0: Thread, p1: Throwable) {
        p1.printStackTrace()
    }

    /**
     * Adapter for the highlight row. selectedIndex marks one position with the stroked ring and
     * the selected badge, and every other position gets the gray ring.
     */
    inner class StoryTopAdapter : RecyclerView.Adapter<StoryTopAdapter.TopViewHolder>() {
        var selectedIndex: Int = DEFAULT_INDEX
        val edges = ArrayList<EdgeX>()
        var clickListener: ProgressListener? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TopViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return TopViewHolder(
                inflater.inflate(
                    R.layout.item_story_top,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
            // The click listener is attached again on each bind and captures the position at bind
            // time. notifyDataSetChanged after every edges change keeps these positions current.
            holder.root.setOnClickListener {
                PositionClickListener(this@StoryFragment, this, position).onClick(it)
            }
            val edgeX = edges[position]
            val isSelected = selectedIndex == position
            holder.titleText.text = edgeX.node.title
            Glide.with(holder.root.context).load(edgeX.node.cover_media_cropped_thumbnail.url)
                .into(holder.circularImage)
            if (isSelected) {
                holder.imageView.background =
                    ContextCompat.getDrawable(holder.context, R.drawable.d_oval_outline_stroked)
                holder.selectedBadge.visibility = View.VISIBLE
                holder.unselectedBadge.visibility = View.INVISIBLE
            } else {
                holder.imageView.background =
                    ContextCompat.getDrawable(holder.context, R.drawable.d_oval_outline_gray)
                holder.selectedBadge.visibility = View.INVISIBLE
                holder.unselectedBadge.visibility = View.VISIBLE
            }
        }

        override fun getItemCount(): Int {
            return edges.size
        }

        inner class TopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val context: Context
            val root: View
            val imageView: ImageView
            val circularImage: CircleImageView
            val titleText: TextView
            val selectedBadge: ImageView
            val unselectedBadge: ImageView

            init {
                root = itemView
                context = itemView.context
                imageView = itemView.findViewById(R.id.imageView)
                circularImage = itemView.findViewById(R.id.imageView_circular)
                titleText = itemView.findViewById(R.id.txt_name)
                selectedBadge = itemView.findViewById(R.id.img_story_selected)
                unselectedBadge = itemView.findViewById(R.id.img_story_unselected)
            }
        }
    }

    /**
     * Adapter for the story-item grid. selectedItems is keyed by item id and keeps insertion
     * order, which is the order items are handed to the download sheet. selectionEnabled decides
     * whether undownloaded tiles show checkboxes.
     */
    inner class PostsAdapter : RecyclerView.Adapter<PostsAdapter.PostViewHolder>() {
        @JvmField
        val postList = ArrayList<Item>()
        @JvmField
        val selectedItems = LinkedHashMap<String, SuperStoryItem>()
        /**
         * Set to this fragment in onViewCreated before the grid is attached.
         */
        lateinit var fragment: StoryFragment
        lateinit var storyMainInfo: EdgeX
        @JvmField
        var selectionEnabled = false

        /**
         * Always returns the enclosing fragment, whatever fragment holds.
         */
        val storyFragment: StoryFragment
            get() = this@StoryFragment

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return PostViewHolder(inflater.inflate(R.layout.item_post, parent, false))
        }

        /**
         * Views are recycled, so every branch resets the play button, checkbox and overlay.
         * Selectable tiles, those shown in selection mode and not downloaded, get a checkbox whose
         * state mirrors selectedItems. Downloaded tiles show the play button and open through
         * StoryDownloadClick. Other tiles open through StoryClickListener and react to long
         * presses.
         */
        override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
            val imageItem = postList[position]
            Glide.with(holder.postImage.context)
                .load(
                    imageItem.image_versions2.candidates.first().url
                ).into(holder.postImage)

            if (selectionEnabled && !imageItem.isDownloaded) {
                holder.postImage.setOnClickListener(SelectionToggleClickListener(holder, this, this@StoryFragment))
                holder.playButton.visibility = View.GONE
                holder.checkBox.visibility = View.VISIBLE
                holder.dimOverlay.visibility = View.VISIBLE
                println("${holder.adapterPosition}-> (${imageItem.id})${selectedItems.containsKey(imageItem.id)}")
                // The checked state is set from selectedItems before the new listener is attached.
                holder.checkBox.isChecked = selectedItems.containsKey(imageItem.id)
                holder.checkBox.setOnCheckedChangeListener(
                    SelectionCheckListener(this, holder, this@StoryFragment)
                )

            } else if (imageItem.isDownloaded) {
                holder.playButton.visibility = View.VISIBLE
                holder.checkBox.visibility = View.GONE
                holder.dimOverlay.visibility = View.GONE
                // The checkbox listener is removed before the tile hides its checkbox.
                holder.checkBox.setOnCheckedChangeListener(null)
                holder.postImage.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            StoryDownloadClick(this@PostsAdapter, imageItem).onClick(p0)
                        }

                    })

            } else {
                holder.playButton.visibility = View.GONE
                holder.checkBox.visibility = View.GONE
                holder.dimOverlay.visibility = View.GONE
                holder.checkBox.setOnCheckedChangeListener(null)
                holder.postImage.setOnClickListener(StoryClickListener(this@StoryFragment, this, imageItem))
                holder.postImage.setOnLongClickListener(
                    SelectionLongClickListener(this@StoryFragment)
                )
            }
            // Items whose media_type is 2 get the video icon, and all others hide it.
            if (imageItem.media_type == 2L) {
                holder.multipostIcon.visibility = View.VISIBLE
                holder.multipostIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.activity, R.drawable.ic_post_item_video
                    )
                )
            } else {
                holder.multipostIcon.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return postList.size
        }

        /**
         * Equals the number of selected ids. updateCounters and the download button use this for
         * their arithmetic.
         */
        val selectedCount: Int
            get() = selectedItems.size

        fun toggle(enabled: Boolean) {
            selectionEnabled = enabled
        }

        /**
         * Looks up its child views once, at creation. The host is cast to MainActivity here, and
         * that activity is then used to load the video icon drawable.
         */
        inner class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val postImage: ImageView = view.findViewById(R.id.img_post_item)
            val multipostIcon: ImageView = view.findViewById(R.id.img_multipost_icon)
            @JvmField
            val checkBox: CheckBox = view.findViewById(R.id.checkbox)
            val activity: MainActivity
            val playButton: ImageView = view.findViewById(R.id.btn_play)
            val dimOverlay: ImageView = view.findViewById(R.id.img_dim)

            init {
                activity = this@StoryFragment.activity as MainActivity
            }
        }
    }
}
