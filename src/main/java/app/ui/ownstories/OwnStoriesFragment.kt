/*
 * Shows a full-screen dialog with a sideways row of story trays above a three-column grid of the
 * chosen tray's items, and lets the user select grid items and send them to a download sheet. A
 * tray pick goes through onTraySelected. If storyModel's tray already has items, they go to
 * LoadSelectedGroupStories; if not, they are fetched by reel id and cached on the tray for the
 * next pick. refreshStories reloads everything and runs on a deleted-items broadcast once data has
 * loaded, from a one-shot network callback while nothing has loaded, and through the reload
 * aliases. A free-download count kept in default SharedPreferences is shown as remaining minus
 * selected, and its panel is hidden when a purchase or subscription id is stored.
 */
package app.ui.ownstories

import android.Manifest
import android.app.Dialog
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
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.OwnStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.SpecificPersonStories
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import app.ads.CommonFunctions.PermissionDialogListener
import app.data.listeners.ConfirmListener
import app.data.listeners.ProgressListener
import app.data.listeners.SpecificPersonStoriesListener
import app.ui.dialog.AddDownloadsDialog
import app.ui.dialog.PermissionDialog
import app.ui.listeners.ReceiverCompat
import app.ui.sheets.HowToDownloadSheet
import app.viewmodel.MainViewModel
import app.viewmodel.SpecificPersonStoriesCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class OwnStoriesFragment : DialogFragment() {
    /**
     * Activity-scoped MainViewModel from Koin. LazyThreadSafetyMode.NONE relies on the first read
     * happening in onViewCreated on the main thread, before the IO coroutines that also use it.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(clazz = MainViewModel::class)
    }
    /**
     * Created and registered in onAttach, unregistered in onDestroyView.
     */
    lateinit var broadCastForDeletedItems: BroadcastReceiver
    /**
     * Passed to repository.downloadMedia when a tray's items are fetched by reel id. It is
     * lateinit, so it must be assigned before requestToLoadStoriesForReelId runs, or the read
     * throws.
     */
    lateinit var ownProfile: InstagramUser
    /**
     * Source of the trays. onTraySelected does nothing until it is assigned, and items fetched by
     * reel id are stored back into its tray entries.
     */
    lateinit var storyModel: OwnStoryModel
    /**
     * Gates reloads in opposite directions: the deleted-items broadcast refreshes only when this
     * is true, and the network callback only when it is false.
     */
    var isDataLoaded = false
    /**
     * In-memory copy of the freevideoscount preference, which defaults to 6. setupPreferences
     * reloads it, and updateFreeCount lowers it and writes it back.
     */
    var freeVideosCount: Int = 0
    /**
     * Set in onViewCreated when a purchaseId or subscriptionId is stored; at the same moment the
     * remaining-downloads panel is made invisible.
     */
    var hideRemaining = false
    /**
     * Taken from MainActivity in onViewCreated. While it is null, the safe calls skip registering
     * and unregistering the network callback.
     */
    var connectivityManager: ConnectivityManager? = null
    /**
     * Non-null only while a one-shot callback is registered; onAvailable clears it after
     * unregistering itself.
     */
    var networkCallback: ConnectivityManager.NetworkCallback? = null
    var pendingIndex = 0

    /**
     * Size of the last non-empty download list DownloadListObserver saw; it tells a finished batch
     * from no download at all.
     */
    @JvmField
    var lastDownloadCount = 0

    companion object {
        /** Read by the Java listeners as a marker for "no tray picked". */
        const val NO_INDEX = -1

        /** The tray pick as the Java coroutines and listeners make it: [index] becomes the selected tray. */
        @JvmStatic
        fun onTrayClicked(fragment: OwnStoriesFragment, index: Int) {
            // The index is stored before onTraySelected runs, so code that reads
            // selectedStoryIndex during the load sees the new tray. This includes the header
            // lookup in requestToLoadStoriesForReelId.
            fragment.selectedStoryIndex = index
            fragment.trayAdapter.selected_index = index
            fragment.onTraySelected(index)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any broadcast with action deletedItemsbroadcast triggers a full refreshStories, but only
        // after data has loaded. A broadcast that arrives during the first load is ignored.
        broadCastForDeletedItems = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (isDataLoaded) {
                    refreshStories()
                }
            }
        }
        // Registered on the activity through ReceiverCompat with RECEIVER_NOT_EXPORTED, so it
        // outlives the fragment's view until onDestroyView removes it.
        ReceiverCompat.registerReceiver(requireActivity(), broadCastForDeletedItems, IntentFilter("deletedItemsbroadcast"), ReceiverCompat.RECEIVER_NOT_EXPORTED)
    }

    @JvmField
    val trayAdapter = TrayAdapter()
    @JvmField
    val postAdapter = PostAdapter()
    @JvmField
    val topHighlightLists = arrayListOf<EdgeX>()
    /** topHighlightLists under the name StoryResponseCoroutine fills it by. */
    @JvmField
    val edges = topHighlightLists
    val storyItems = arrayListOf<Item>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same theme is passed to the Dialog built in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.Theme_InstaSaver)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog1 = object : Dialog(requireContext(),R.style.Theme_InstaSaver){
            // The back key follows the same rule as btn_back. In selection mode it only leaves
            // that mode, which also clears the selection; otherwise it dismisses the dialog.
            override fun onBackPressed() {
                if (postAdapter.isSelectionMode){
                    setSelectionMode(false)
                }else{
                    dismiss()
                }
            }

        }
        // Applies the ScaleStyleOwnStory window animations to the dialog's enter and exit.
        dialog1.window?.attributes?.windowAnimations = R.style.ScaleStyleOwnStory
        return dialog1
    }

    /**
     * Registers a callback that acts once: the first onAvailable reloads stories if nothing has
     * loaded yet, then unregisters the callback. On API 24 and up it follows the default network;
     * below that it listens for any network that has the internet capability. If
     * connectivityManager is null, nothing is registered.
     */
    fun setupNetworkCallback() {
        networkCallback = object :
            ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Network callbacks arrive off the main thread, so the view work is posted to
                // Main. requireView there needs the fragment's view to still exist.
                lifecycleScope.launch(Dispatchers.Main) {
                    if (!isDataLoaded) {
                        requireView().findViewById<LinearLayout>(R.id.txt_warning).visibility = View.GONE
                        refreshStories()
                    }
                }
                // The callback unregisters itself from inside its own handler, so it fires once.
                // Clearing the field keeps onDestroyView from unregistering it a second time.
                networkCallback?.let {
                    connectivityManager?.unregisterNetworkCallback(it)
                }
                networkCallback = null
            }

            // A lost network changes nothing here; only an available network is acted on.
            override fun onLost(network: Network) {
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(
                networkCallback!!
            )
        }else{
            val networkRequest = NetworkRequest.Builder()
            networkRequest.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val requestNetwork = networkRequest.build()
            connectivityManager?.registerNetworkCallback(
                requestNetwork,
                networkCallback!!
            )
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_story, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.btn_addDownloads).paintFlags =  Paint.UNDERLINE_TEXT_FLAG
        activity?.let {
            // Assumes the host activity is MainActivity; any other host makes this cast throw.
            connectivityManager = (it as MainActivity).connectivityManager
        }
        // Any non-empty purchaseId or subscriptionId counts as premium. setSelectionMode repeats
        // this test to choose the premium download button.
        if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("purchaseId", "") != "" || PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("subscriptionId", "") != "") {
            requireView().findViewById<ConstraintLayout>(R.id.layout_remaining_downloads).visibility = View.INVISIBLE
            hideRemaining = true
        }
        requireView().findViewById<RelativeLayout>(R.id.btn_gotoDownloads).setOnClickListener {
            NavigateHomeClickListener(this).onClick(it)
        }
        // Through viewLifecycleOwner, LocalStoryObserver gets currentItem updates only while this
        // view exists.
        viewModel.currentItem.observe(viewLifecycleOwner, LocalStoryObserver(this))
        // OwnStoriesInitCoroutine runs on Main in the fragment's lifecycleScope, so it is
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            OwnStoriesInitCoroutine(this@OwnStoriesFragment).run()
        }
        // Set before the grid is attached, so listeners created in onBindViewHolder can reach this
        // fragment.
        postAdapter.storyFragment = this
        val layoutmanager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // 0 is RecyclerView.HORIZONTAL. It overrides the VERTICAL passed to the constructor, so
        // the tray row scrolls sideways.
        layoutmanager.setOrientation(0)
        requireView().findViewById<RecyclerView>(R.id.rv_top).apply {
            layoutManager = layoutmanager
            adapter = trayAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rv_content).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = postAdapter
        }
        // freeVideosCount is still 0 at this point, so the remaining counter reads 0 until
        // onResume calls setupPreferences and loads, for example, the default 6.
        setSelectionMode(false)
        // Unlike onTrayClicked, a progress event moves selectedStoryIndex and loads that tray but
        // leaves trayAdapter.selected_index unchanged.
        trayAdapter.progressListener = object : ProgressListener {
            override fun onProgress(index: Int) {
                selectedStoryIndex = index
                onTraySelected(selectedStoryIndex)
            }
        }
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            if (!postAdapter.isSelectionMode) {
                dismiss()
            } else {
                setSelectionMode(false)
            }
        }
        requireView().findViewById<TextView>(R.id.btn_select).setOnClickListener {
            postAdapter.storyFragment = this
            // setSelectionMode(true) also sets isSelectionMode; the assignment here only precedes
            // it.
            postAdapter.isSelectionMode = true
            setSelectionMode(true)
        }

        requireView().findViewById<TextView>(R.id.btn_connectInternet).setOnClickListener {
            requireContext().startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        requireView().findViewById<TextView>(R.id.btn_addDownloads).setOnClickListener {
            showAddDownloads()
        }
        // Both download buttons lead to downloadSelected; setSelectionMode shows at most one of
        // them, depending on premium status.
        requireView().findViewById<TextView>(R.id.btn_download).setOnClickListener {
            downloadSelected()
        }
        requireView().findViewById<ConstraintLayout>(R.id.btn_download_premium).setOnClickListener {
            downloadSelected()
        }
        // Shows rl_container while any download row has status resumed or status pending. A null
        // or empty list hides it.
        viewModel.repository.database.downloadDao().getProgressByStatuses(listOf("resumed", "status pending"))
            .observe(viewLifecycleOwner, object : Observer<List<*>?> {
                override fun onChanged(list: List<*>?) {
                    if (list != null && list.isNotEmpty()) {
                        requireView().findViewById<RelativeLayout>(R.id.rl_container).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rl_container).visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Opens AddDownloadsDialog only when none is already open and a network is present; otherwise
     * it shows a connect-internet toast. It asks the system for a fresh ConnectivityManager
     * instead of using the connectivityManager field.
     */
    fun showAddDownloads() {
        if (!AddDownloadsDialog.isOpen){
            var result = false
            val cm =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and up, a network counts when its capabilities report cellular, Wi-Fi or
            // Ethernet transport. With no active network the capabilities are null and result
            // stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cm.run {
                    cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                result = true
                                Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                            }
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                                result = true
                                Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                            }
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                                result = true
                                Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                            }
                            else -> {}
                        }
                    }
                }
            } else {
                cm.run {

                    // Before API 23, the active NetworkInfo must report isConnected; a null
                    // NetworkInfo leaves result false.
                    cm.activeNetworkInfo?.run {
                        if (isConnected) {
                            result = true
                        }
                    }
                }
            }
            if (result) {
                activity?.run {
                    val dialog = AddDownloadsDialog(requireActivity() as MainActivity, viewModel)
                    // Closing the dialog leads back to onDismissed, so the free count is read
                    // again once the user returns.
                    dialog.withDismissListener(DialogDismissListener(this@OwnStoriesFragment))
                    dialog.show()
                }
            } else {
                Toast.makeText(requireContext(), resources.getString(R.string.connectInternet), Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the receiver registered in onAttach. The network callback below is present only
        // if onAvailable has not fired yet.
        requireActivity().unregisterReceiver(broadCastForDeletedItems)
        networkCallback?.let {
            connectivityManager?.unregisterNetworkCallback(
                it
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Rereads the free count on every resume, which also corrects the 0 shown right after
        // onViewCreated.
        setupPreferences()
    }

    /**
     * Called by DialogDismissListener when the AddDownloadsDialog closes: the free count may have
     * grown, so it is read again.
     */
    fun onDismissed() {
        setupPreferences()
    }

    /**
     * Loads freevideoscount, using 6 when the key is absent, and refreshes the counters. It then
     * registers a listener that repeats both steps on any preference change, whatever the key.
     */
    fun setupPreferences() {
        freeVideosCount = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("freevideoscount", 6)
        updateCounters()
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(object : SharedPreferences.OnSharedPreferenceChangeListener {
                override fun onSharedPreferenceChanged(sharedPref: SharedPreferences, key: String?) {
                    // requireContext throws IllegalStateException once the fragment is detached;
                    // the catch keeps a later preference change from crashing the listener.
                    try {
                        freeVideosCount = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("freevideoscount", 6)
                        updateCounters()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    // -1 subtracts every currently selected item from the free count
    fun updateFreeCount(selectedCount: Int) {
        // With 6 free and 2 selected, updateFreeCount(-1) stores 4, while updateFreeCount(1)
        // stores 5.
        freeVideosCount = if (selectedCount == -1) {
            freeVideosCount - postAdapter.selectedCount()
        } else {
            freeVideosCount - selectedCount
        }
        // commit writes synchronously, and the change fires the listener from setupPreferences,
        // which rereads the value and redraws the counters.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt("freevideoscount", freeVideosCount).commit()
    }

    /**
     * Switches the bottom bar between the Select button and a download button. Entering selection
     * mode shows layoutDownload for free users or btn_download_premium for premium users; leaving
     * hides both. In both cases the selection is emptied, the counters go back to the full free
     * count, and every cell is rebound so its checkbox appears or disappears.
     */
    fun setSelectionMode(activate: Boolean) {
        if (activate) {
            requireView().findViewById<RelativeLayout>(R.id.layout_select).visibility = View.INVISIBLE
            if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("purchaseId", "") != "" || PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("subscriptionId", "") != "") {
                requireView().findViewById<ConstraintLayout>(R.id.layoutDownload).visibility = View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.btn_download_premium).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.layoutDownload).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.btn_download_premium).visibility = View.INVISIBLE
            }
            postAdapter.isSelectionMode = true
        } else {
            requireView().findViewById<RelativeLayout>(R.id.layout_select).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.layoutDownload).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.btn_download_premium).visibility = View.INVISIBLE
            postAdapter.isSelectionMode = false
        }
        postAdapter.selectedItems.clear()
        updateCounters()
        postAdapter.notifyDataSetChanged()
    }

    /**
     * Does nothing until storyModel is assigned. It empties the grid, then fetches the tray by
     * reel id when its cached items are null or empty; otherwise it hands the cached list to
     * LoadSelectedGroupStories on Main. After a fetch with results, later picks of that tray take
     * the cached path.
     */
    private fun onTraySelected(index: Int) {
        if (::storyModel.isInitialized) {
            postAdapter.postList.clear()
            postAdapter.notifyDataSetChanged()
            val trays = storyModel.tray
            val list = trays?.get(index)?.items
            if (list.isNullOrEmpty()){
                requestToLoadStoriesForReelId(trays?.get(index)?.id, index)
            }else{
                lifecycleScope.launch(Dispatchers.Main) {
                    LoadSelectedGroupStories(list,this@OwnStoriesFragment)()
                }
            }
        }
    }

    /**
     * Shows the top bar and spinner, then starts LoadStoryDataCoroutine and TopUserLoader as two
     * separate IO coroutines. Neither waits for the other, and the spinner is not hidden here.
     */
    fun refreshStories(){
        requireView().findViewById<ConstraintLayout>(R.id.topBar).visibility = View.VISIBLE
        setLoading(true)
        lifecycleScope.launch(Dispatchers.IO) {
            LoadStoryDataCoroutine(this@OwnStoriesFragment, null).invokeSuspend(Unit)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            TopUserLoader(this@OwnStoriesFragment)()
        }
    }

    /**
     * refreshStories under the names the reload listeners call it by (RefreshClickListener,
     * ReloadClickListener, RetryClickListener2, BottomSheetClickListener).
     */
    fun reloadStories() = refreshStories()

    fun retry() = refreshStories()

    /**
     * force is not read; every call does a full refreshStories.
     */
    fun reload(force: Boolean) = refreshStories()

    /**
     * Clears the grid, shows the spinner, and fetches a single reel's items through
     * repository.downloadMedia with ownProfile and the InstaAgent label. The result is handled on
     * Main, and the spinner is hidden on every path of the listener.
     */
    fun requestToLoadStoriesForReelId(reelId: Long?, index: Int) {
        setLoading(true)
        postAdapter.postList.clear()
        postAdapter.notifyDataSetChanged()
        lifecycleScope.launch(Dispatchers.IO) {
            val reelUrl = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=${reelId.toString()}"
            viewModel.repository.downloadMedia(reelUrl, ownProfile,"InstaAgent",SpecificPersonStoriesCallback(object : SpecificPersonStoriesListener {
                override fun onStoriesLoaded(isOwn: Boolean, specificPersonStories: SpecificPersonStories?) {
                    launch(Dispatchers.Main) {
                        // Results are used only when isOwn is true and a payload arrived.
                        // Otherwise the spinner is hidden and the grid stays empty.
                        if (isOwn && specificPersonStories != null) {
                            val storiesinfo = arrayListOf<Item>()
                            if (specificPersonStories.reels_media.isNotEmpty()) {
                                // Only the first reels_media entry is used. Its items go through
                                // Item.updateDownloadStatus on IO before they are shown.
                                val items = withContext(Dispatchers.IO) {
                                    specificPersonStories.reels_media.first().items?.apply {
                                        Item.updateDownloadStatus(
                                            this,viewModel
                                        )
                                    }
                                }
                                storiesinfo.addAll(items!!)
                            }
                            // Caches the items on the tray so onTraySelected can skip the fetch
                            // next time. An empty result is stored too, and that still counts as
                            // empty there, so the tray is fetched again.
                            storyModel.tray?.get(index)?.items = storiesinfo
                            storyItems.clear()
                            storyItems.addAll(storiesinfo)
                            // The header EdgeX is looked up in topHighlightLists at
                            // selectedStoryIndex, not at index. setPostData copies storyItems, so
                            // clearing storyItems on the next fetch does not empty this grid.
                            postAdapter.setPostData(storyItems,topHighlightLists[selectedStoryIndex])
                            // The bottom bar btm appears only when the tray has at least one item.
                            requireView().findViewById<RelativeLayout>(R.id.btm).visibility = if (storyItems.size > 0) View.VISIBLE else View.GONE
                            setLoading(false)
                        } else {
                            setLoading(false)
                        }
                    }
                }
            }))
        }
    }

    /**
     * Remaining equals the free count minus the current selection: 6 free with 2 selected shows 4
     * remaining and 2 selected. The text is updated even when the panel is hidden for premium
     * users.
     */
    fun updateCounters() {
        requireView().findViewById<TextView>(R.id.txt_remainingdownload).text =
            (freeVideosCount - postAdapter.selectedCount()).toString()
        requireView().findViewById<TextView>(R.id.txt_number_of_selected).text =
            postAdapter.selectedCount().toString()
    }

    fun setLoading(loading: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressView).visibility =
            if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Draws one circle per EdgeX in edges, showing its title and cropped cover. The tray at
     * selected_index gets the stroked outline and selected icon, and all others get the gray
     * outline. selected_index starts at 0, so the first tray is highlighted before any pick.
     */
    inner class TrayAdapter : RecyclerView.Adapter<TrayAdapter.TrayViewHolder>() {
        var progressListener: ProgressListener? = null
        var selected_index = 0
        @JvmField
        val edges = arrayListOf<EdgeX>()
        /** edges under the name StoryResponseCoroutine refills it by. */
        @JvmField
        val items = edges
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrayViewHolder {
            return TrayViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_story_top, parent, false))
        }

        override fun onBindViewHolder(viewHolder: TrayViewHolder, i: Int) {
            // The listener captures this adapter and the position i at bind time, and the click
            // goes to ConnectivityClickListener with both.
            viewHolder.itemView.setOnClickListener(ConnectivityClickListener(this@OwnStoriesFragment,this,i))
            val edge = edges[i]
            val isSelected = selected_index == i
            viewHolder.nameText.text = edge.node.title
            Glide.with(viewHolder.itemView.context).load(
                edge.node.cover_media_cropped_thumbnail.url).into(viewHolder.circularImage)
            if (isSelected) {
                viewHolder.imageView.background = ContextCompat.getDrawable(viewHolder.context,R.drawable.d_oval_outline_stroked)
                viewHolder.selectedIcon.visibility = View.VISIBLE
                viewHolder.unselectedIcon.visibility = View.INVISIBLE
            } else {
                viewHolder.imageView.background = ContextCompat.getDrawable(viewHolder.context,R.drawable.d_oval_outline_gray)
                viewHolder.selectedIcon.visibility = View.INVISIBLE
                viewHolder.unselectedIcon.visibility = View.VISIBLE
            }
        }

        override fun getItemCount(): Int {
            return edges.size
        }

        inner class TrayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageView: ImageView = view.findViewById(R.id.imageView)
            val nameText: TextView = view.findViewById(R.id.txt_name)
            val circularImage: CircleImageView = view.findViewById(R.id.imageView_circular)
            val selectedIcon: ImageView = view.findViewById(R.id.img_story_selected)
            val unselectedIcon: ImageView = view.findViewById(R.id.img_story_unselected)
            val context: Context = view.context
        }
    }

    /**
     * The tray whose items the grid shows. onTrayClicked and the progress listener set it, and
     * requestToLoadStoriesForReelId reads it to pick the grid header.
     */
    var selectedStoryIndex = 0
    fun downloadSelected() {
        // On API 23 to 28, writing to external storage needs a runtime grant. Without it, a
        // PermissionDialog is shown unless HowToDownloadSheet is up. Confirming calls this method
        // again, so the check repeats; cancelling only shows a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED){

            val listener = object : ConfirmListener {
                override fun onConfirm() {
                    downloadSelected()
                }

                override fun onCancel() {
                    Toast.makeText(requireContext(),resources.getString(R.string.allowPermission_toast),
                        Toast.LENGTH_SHORT).show()
                    return
                }
            }
                if (!HowToDownloadSheet.isShowing){
                    PermissionDialog(requireContext(), PermissionDialogListener(requireContext(), listener)).show()
                }

            return
        }
        // Copies the selected items and their users out of the adapter's maps, so the download
        // sheet holds its own lists even if the selection changes afterwards.
        val selecteditemslist = arrayListOf<SuperStoryItem>()
        selecteditemslist.addAll(postAdapter.selectedItems.values)

        val usersinfo = arrayListOf<FrequentUser>()
        usersinfo.addAll(postAdapter.frequentUsers.values)
        if (selecteditemslist.isNotEmpty()){
            openDownloadSheet(LocalStoryModel(usersinfo, selecteditemslist),this,false)
        }else{
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(context,getString(R.string.noItemSelected),1).show()
        }
    }

    /**
     * Opens PostDownloadFragment in story mode as a child of this dialog under tag downloadfrag;
     * target is handed over through setFragment.
     */
    fun openDownloadSheet(localStoryModel: LocalStoryModel, target: Fragment, isOwnContent: Boolean) {
        val downloadFragment = PostDownloadFragment()
        downloadFragment.localStoryModel = localStoryModel
        downloadFragment.isStoryMode = true
        downloadFragment.setFragment(target)
        downloadFragment.isOwnContent = isOwnContent
        downloadFragment.show(childFragmentManager,"downloadfrag")
    }


    /**
     * The grid of the current tray's items. selectedItems and frequentUsers are keyed by String,
     * and a cell's checkbox is checked when selectedItems holds the item's id. Cells of downloaded
     * items show a play button and use StoryDownloadClickListener in both modes, so they get no
     * checkbox.
     */
    inner class PostAdapter : RecyclerView.Adapter<PostAdapter.PostViewHolder>() {
        @JvmField
        val postList = arrayListOf<Item>()
        @JvmField
        val frequentUsers = linkedMapOf<String, FrequentUser>()
        @JvmField
        val selectedItems = linkedMapOf<String, SuperStoryItem>()
        /** selectedItems and frequentUsers under the names StoryCheckedChangeListener keeps them by. */
        @JvmField
        val selectedStories = selectedItems
        @JvmField
        val selectedUsers = frequentUsers
        var isSelectionMode = false
        lateinit var storyMainInfo: EdgeX
        lateinit var storyFragment: OwnStoriesFragment
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PostViewHolder {
            return PostViewHolder(
                LayoutInflater.from(
                    viewGroup.context
                ).inflate(R.layout.item_post, viewGroup, false)
            )
        }

        override fun onBindViewHolder(viewHolder: PostViewHolder, i: Int) {
            val item = postList[i]
            // The thumbnail is the first entry of image_versions2.candidates.
            val imageUrl = item.image_versions2.candidates.first().url
            Glide.with(viewHolder.postImage.context).load(imageUrl).into(viewHolder.postImage)
            if (isSelectionMode) {
                if (!item.isDownloaded){
                    viewHolder.postImage.setOnClickListener(StoryCheckClickListener(viewHolder,this,this@OwnStoriesFragment))
                    viewHolder.checkBox.visibility = View.VISIBLE
                    viewHolder.playButton.visibility = View.GONE
                    viewHolder.dimView.visibility = View.VISIBLE
                    println(viewHolder.adapterPosition.toString() + "-> " + "(${item.id})"+ selectedItems.containsKey(item.id))
                    // Restores the checked state from selectedItems by item id, because a recycled
                    // holder would otherwise keep the previous item's state.
                    viewHolder.checkBox.isChecked = selectedItems.containsKey(item.id)
                    viewHolder.checkBox.setOnCheckedChangeListener(StoryCheckedChangeListener(this,viewHolder,this@OwnStoriesFragment))
                }else{
                    viewHolder.playButton.visibility = View.VISIBLE
                    viewHolder.checkBox.visibility = View.GONE
                    viewHolder.dimView.visibility = View.GONE
                    // The checked listener is removed in every branch without a visible checkbox.
                    viewHolder.checkBox.setOnCheckedChangeListener(null)
                    viewHolder.postImage.setOnClickListener(StoryDownloadClickListener(this,item))
                }
            }else{
                if (!item.isDownloaded){
                    viewHolder.playButton.visibility = View.GONE
                    viewHolder.checkBox.visibility = View.GONE
                    viewHolder.dimView.visibility = View.GONE
                    viewHolder.checkBox.setOnCheckedChangeListener(null)
                    // Outside selection mode, a tap on an item not yet downloaded goes to
                    // StoryRetryListener and a long press goes to StoryLongClickListener.
                    viewHolder.postImage.setOnClickListener(StoryRetryListener(this@OwnStoriesFragment,this,item))
                    viewHolder.postImage.setOnLongClickListener(StoryLongClickListener(this@OwnStoriesFragment))
                }else{
                    viewHolder.playButton.visibility = View.VISIBLE
                    viewHolder.checkBox.visibility = View.GONE
                    viewHolder.dimView.visibility = View.GONE
                    viewHolder.checkBox.setOnCheckedChangeListener(null)
                    viewHolder.postImage.setOnClickListener(StoryDownloadClickListener(this,item))
                }
            }
            // Items with media_type 2 get the video badge; all other items hide it.
            if (item.media_type == 2L) {
                viewHolder.multipostIcon.visibility = View.VISIBLE
                activity?.run {
                    viewHolder.multipostIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.ic_post_item_video
                        )
                    )
                }
            } else {
                viewHolder.multipostIcon.visibility = View.GONE
            }
        }

        /**
         * Copies posts rather than keeping the caller's list. It also sets the lateinit
         * storyMainInfo, which must happen before anything reads it.
         */
        fun setPostData(posts: ArrayList<Item>, storyMainInfo: EdgeX) {
            this.postList.clear()
            this.postList.addAll(posts)
            this.storyMainInfo = storyMainInfo
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return postList.size
        }

        /**
         * One entry per selected story; updateCounters and updateFreeCount(-1) subtract this
         * number.
         */
        fun selectedCount(): Int {
            return selectedItems.size
        }

        inner class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val postImage: ImageView = view.findViewById(R.id.img_post_item)
            val multipostIcon: ImageView = view.findViewById(R.id.img_multipost_icon)
            @JvmField
            val checkBox: CheckBox = view.findViewById(R.id.checkbox)
            val playButton: ImageView = view.findViewById(R.id.btn_play)
            val dimView: ImageView = view.findViewById(R.id.img_dim)
        }
    }
}
