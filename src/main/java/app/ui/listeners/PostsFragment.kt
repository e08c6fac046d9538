/*
 * Shows one frequent user's posts in a three-column staggered grid and lets the user pick posts
 * and batch-download them against a free-download counter kept in default SharedPreferences.
 * downloadUserPosts asks the shared MainViewModel to fetch the user's page on the IO dispatcher,
 * passing this fragment as the StoryActionListener, so errors and login requests return through
 * onFetchError and onRequiredLogin while posts arrive through the observed postItems and
 * currentItem LiveData. When the device is offline, the fragment shows a warning and registers a
 * one-shot network callback that retries the fetch once a network appears. Selection mode is
 * switched by setSelectionMode, which flips PostAdapter.selecting and the bottom bars; chosen
 * posts collect in PostAdapter.selectedPosts until downloadSelected hands them to the view model.
 * isFetching is read by the fetch, warning and retry paths, and the deleted-items receiver must be
 * registered in onAttach before onDetach removes it.
 */
package app.ui.listeners

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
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
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ProfileModels.SuperLocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity

import app.ads.CommonFunctions
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import app.data.listeners.DownloadStateListener
import app.data.listeners.StoryActionListener
import app.data.listeners.ConfirmListener
import app.ui.diff.base.BaseItemAdapter
import app.ui.dialog.AddDownloadsDialog
import app.ui.fragment.CachedViewFragment
import app.viewmodel.MainViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PostsFragment : CachedViewFragment(), StoryActionListener {

    val exceptionHandler = PostExceptionHandler()
    @JvmField
    val postAdapter = PostAdapter()
    // internal keeps the property's accessors apart from getViewModel() below; Java callers
    // (UserPostStoriesFragment) set the field directly.
    internal lateinit var viewModel: MainViewModel
    /**
     * Remaining free downloads, mirrored from the freevideoscount preference; loadFreeVideosCount
     * reads it and downloadSelected writes it back after subtracting the selection.
     */
    @JvmField
    var freeVideosCount = 0
    /**
     * When true, the next onResume resets it and retries downloadUserPosts once.
     */
    var pendingInternetCheck = false
    /**
     * Set to true in onViewCreated when a purchase or subscription is stored, at the same time as
     * the remaining-downloads panel is hidden.
     */
    @JvmField
    var premiumHidden = false
    @JvmField
    var frequentUser: FrequentUser? = null

    /**
     * Told about selection-mode changes through onOnlineChanged and about a finished batch through
     * onReset; while it is null, these notifications are skipped.
     */
    @JvmField
    var presenter: DownloadStateListener? = null
    private lateinit var broadCastForDeletedItems: BroadcastReceiver

    /**
     * Taken from MainActivity and used only to register and unregister networkCallback;
     * hasNetworkConnection queries the system service on its own.
     */
    @JvmField
    var connectivityManager: ConnectivityManager? = null
    /**
     * Non-null while a connectivity watch is pending, so observeInternetConnectivity never
     * registers a second callback.
     */
    @JvmField
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * When true, downloadUserPosts hides the spinner and returns, showWarning does nothing, and
     * the network callback skips its retry.
     */
    @JvmField
    var isFetching = false


    /**
     * A new receiver is created on each attach and kept in the field, so onDetach unregisters the
     * same instance; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from inside the app.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        broadCastForDeletedItems = DeletedItemsReceiver(this)
        val intentFilter = IntentFilter("deletedItemsbroadcast")
        ReceiverCompat.registerReceiver(
            requireActivity(),
            broadCastForDeletedItems,
            intentFilter,
            ReceiverCompat.RECEIVER_NOT_EXPORTED
        )

    }



    override fun onDetach() {
        super.onDetach()
        requireActivity().unregisterReceiver(broadCastForDeletedItems)
    }


    /**
     * Fills the login panel with the frequent user's picture and name, makes it visible, and wires
     * its button to StartJobClickListener.
     */
    override fun onRequiredLogin() {

       // The callback can arrive after the fragment has left its activity, and the require calls
       // below would then throw IllegalStateException.
       if (!isAdded)
           return
        // The fetch runs on the IO dispatcher, so view updates are moved to the main thread.
        lifecycleScope.launch(Dispatchers.Main)
        {
            Glide.with(requireActivity()).load(frequentUser?.profile_pic_url).into(requireView().findViewById<ImageView>(R.id.img_profile_mid))
            requireView().findViewById<TextView>(R.id.txt_name_mid).text=frequentUser?.username
            requireView().findViewById<LinearLayout>(R.id.layout_login).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btn_login).setOnClickListener(
                StartJobClickListener(this@PostsFragment))

        }

    }




    /**
     * Only the networkconnection marker is acted on; any other url is ignored, and so is a call
     * that arrives without a context.
     */
    override fun onFetchError(url: String?) {
        if (url == null || context == null) return
        lifecycleScope.launch(Dispatchers.Main)
        {
            try {

                // On this marker the fragment shows the offline warning, starts watching for a
                // network so it can retry, and shows a toast; exceptions from view lookups are
                // only printed.
                if(url.equals("networkconnection"))
                {
                    showWarning()
                    observeInternetConnectivity()
                    Toast.makeText(context,getString(R.string.downloadPostErrorMessage),Toast.LENGTH_SHORT).show()


                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }




    /**
     * The counter is reloaded on every resume, so changes made while the fragment was hidden show
     * up.
     */
    override fun onResume() {
        super.onResume()
        loadFreeVideosCount()
        if (pendingInternetCheck) {
            pendingInternetCheck = false
            try {
                downloadUserPosts()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Java callers may already have set viewModel; otherwise the activity-scoped instance is
        // fetched through Koin, so the fragment shares state with the activity.
        if (!::viewModel.isInitialized) {
            viewModel = getSharedViewModel(clazz = MainViewModel::class)
        }
        requireView().findViewById<RelativeLayout>(R.id.btm).visibility = View.GONE

        if (activity != null)
            connectivityManager = (activity as MainActivity).connectivityManager

        if (isPurchased(requireContext())) {

            requireView().findViewById<ConstraintLayout>(R.id.layout_remaining_downloads).visibility = View.INVISIBLE
            premiumHidden = true

        }

        if (!isLoaded) {
            isLoaded = true  // makes sure this block of code runs only once
            // Because this block runs only once, the observers stay bound to the
            // viewLifecycleOwner of the first view.
            getViewModel().postItems.observe(viewLifecycleOwner, PostListObserver(this))
            getViewModel().currentItem.observe(viewLifecycleOwner, PostModelObserver(this))

            // Starts the list empty, so the observers begin with no posts instead of items from an
            // earlier fetch.
            getViewModel().postItems.value = ArrayList()

            requireView().findViewById<TextView>(R.id.btn_addDownloads).paintFlags = Paint.UNDERLINE_TEXT_FLAG

            postAdapter.fragment = this
            // Three vertical columns; LoadMoreItem sets full span so the footer stretches across
            // all of them.
            val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = postAdapter

            try {
                downloadUserPosts()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            requireView().findViewById<TextView>(R.id.btn_select).setOnClickListener(
                ToggleOnClickListener(this)

            )
            requireView().findViewById<TextView>(R.id.btn_download).setOnClickListener(
                ToggleOffClickListener(this)

            )

            requireView().findViewById<ConstraintLayout>(R.id.btn_download_premium).setOnClickListener(
                PremiumDownloadClickListener(this)

            )

            requireView().findViewById<TextView>(R.id.btn_addDownloads).setOnClickListener(
                AddDownloadsClickListener(this)

            )

            requireView().findViewById<TextView>(R.id.btn_connectInternet).setOnClickListener(
                WifiSettingsClickListener(this)

            )

            // Starts outside selection mode, which also sets the bottom bars, the counters and the
            // first bind of the grid.
            setSelectionMode(false)

        }
    }


    /**
     * Replaces the spinner with the offline warning, unless a fetch is already running; errors
     * from missing views are only printed.
     */
    fun showWarning() {
        try {
            if (isFetching) return

            requireView().findViewById<ProgressBar>(R.id.progressView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.txt_warning).visibility = View.VISIBLE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each list entry is a PostItem or a LoadMoreItem, and each reports its view type through
     * getItemCount; the adapter-wide flags are copied onto the items at bind time.
     */
    inner class PostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        lateinit var fragment: PostsFragment
        @JvmField
        val postList: ArrayList<BaseItemAdapter> = java.util.ArrayList()
        @JvmField
        var loadedPages: Int = 0

        /**
         * Keyed by postId in insertion order, so a post added twice takes only one slot, and
         * downloadSelected receives posts in the order they were picked.
         */
        val selectedPosts = LinkedHashMap<String, LocalPostModel>()
        @JvmField
        var selecting = false
        /**
         * onBindViewHolder copies this flag onto each LoadMoreItem's isLoading, so setting it to
         * true swaps the load-more button for a spinner.
         */
        @JvmField
        var selectAll = false

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as PostViewHolder
            val item = postList[position]

            // The adapter flags overwrite whatever the items held before they are bound, so one
            // notifyDataSetChanged applies a mode change to every row.
            if (item is PostItem)
                item.selected = selecting
            else if (item is LoadMoreItem)
                item.isLoading = selectAll

            item.bindViewHolder(viewHolder)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View type 1 inflates the load-more footer and any other value inflates a post tile;
            // both are wrapped in PostViewHolder, which the bind methods cast to.
            return when (viewType) {
                1 -> {
                    PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loadmore, parent, false))
                }
                else -> {
                    PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_post, parent, false))

                }
            }
        }

        fun setSelectAll(selectAll: Boolean) {
            this.selectAll = selectAll
            // The flag is read only during binding, so every row must be rebound.
            notifyDataSetChanged()

        }

        override fun getItemCount(): Int {
            return postList.size
        }

        override fun getItemViewType(position: Int): Int {
            // Delegates to the item, whose getItemCount returns the viewType it was built with;
            // for example, LoadMoreItem(model, 1) gets the footer layout.
            return postList[position].getItemCount()
        }

        fun getSelectedCount(): Int {
            return selectedPosts.size
        }

        inner class PostViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

            init {
                // fails when the fragment is not hosted by MainActivity
                val mainActivity = activity as MainActivity
            }


        }

        /**
         * selected mirrors adapter.selecting, meaning selection mode is on, while the tick on each
         * tile comes from selectedPosts.
         */
        inner class PostItem(@JvmField val superPostModel: SuperLocalPostModel, var selected: Boolean, private val viewType: Int) : BaseItemAdapter() {
            val postModel = superPostModel

            override fun getItemCount(): Int {
                return viewType
            }

            /**
             * A tile takes one of three states: selectable with a checkbox and dim overlay,
             * downloaded with a play button, or plain with click and long-click handlers.
             */
            override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
                val viewHolder = holder as PostViewHolder
                val superLocalPostModel = superPostModel
                val shouldHighlight = selected
                val imageView = viewHolder.itemView.findViewById<ImageView>(R.id.img_post_item)
                val iconView = viewHolder.itemView.findViewById<ImageView>(R.id.img_multipost_icon)
                val checkBox = viewHolder.itemView.findViewById<CheckBox>(R.id.checkbox)
                val localPostModel: LocalPostModel? = superLocalPostModel.localPostModel

                val playButton = viewHolder.itemView.findViewById<ImageView>(R.id.btn_play)
                val imgDim = viewHolder.itemView.findViewById<ImageView>(R.id.img_dim)

                // Uses the first media item as the thumbnail, so postsList must hold at least one
                // entry here.
                val url: String? = localPostModel?.postsList?.first()?.displayUrl
                Glide.with(imageView.context).load(url).into(imageView)

                // Downloaded posts never reach this branch, so they cannot be selected even in
                // selection mode.
                if (shouldHighlight && !localPostModel?.isDownloaded!!) {

                    imageView.setOnClickListener(CheckBoxClickListener(checkBox, this@PostAdapter, this@PostsFragment))


                    checkBox.visibility = View.VISIBLE
                    imgDim.visibility = View.VISIBLE
                    playButton.visibility = View.GONE

                    // The tick is read from selectedPosts rather than kept in the view, so
                    // recycled holders show the right state for their post.
                    checkBox.setChecked(selectedPosts.containsKey(localPostModel!!.postId))
                    checkBox.setOnCheckedChangeListener(PostCheckListener(this@PostAdapter, viewHolder, this@PostsFragment))

                } else {
                    // Outside selection mode, a downloaded post gets PostDownloadClickListener and
                    // shows the play button.
                    if (localPostModel?.isDownloaded!!) {

                        imageView.setOnClickListener(
                            PostDownloadClickListener(shouldHighlight, imageView, this@PostAdapter, localPostModel)

                        )

                        checkBox.visibility = View.GONE
                        imgDim.visibility = View.GONE
                        playButton.visibility = View.VISIBLE
                    } else {

                        // Every overlay is hidden explicitly because recycled views may still show
                        // them from an earlier bind.
                        checkBox.visibility = View.GONE
                        imgDim.visibility = View.GONE
                        playButton.visibility = View.GONE
                        imageView.setOnClickListener(LocalPostDownloadClickListener(this@PostsFragment, localPostModel))
                        imageView.setOnLongClickListener(LongClickListener(this@PostsFragment)
                        )

                    }

                }

                // For example, three media items show the multi-post icon, a single video shows
                // the video icon, and a single image hides the icon.
                if (localPostModel!!.postsList.size > 1) {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_post_item_sub))
                } else if (localPostModel.postsList.size == 1 && localPostModel.postsList.first().isVideo) {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_post_item_video))
                } else {
                    iconView.visibility = View.GONE
                }
            }

        }

        /**
         * A footer row whose button, wired to SuperPostDownloadClickListener with this model, is
         * swapped for a spinner while isLoading is true.
         */
        inner class LoadMoreItem(private val superPostModel: SuperLocalPostModel, private val viewType: Int, var isLoading: Boolean = false) : BaseItemAdapter() {
            override fun getItemCount(): Int {
                return viewType
            }

            override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
                val viewHolder = holder as PostViewHolder
                val superLocalPostModel = superPostModel
                val isLoading1 = isLoading

                (viewHolder.itemView.getLayoutParams() as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true

                val loadMoreButton = viewHolder.itemView.findViewById<TextView>(R.id.btn_loadmore)
                if (isLoading1) {
                    loadMoreButton.visibility = View.INVISIBLE
                    viewHolder.itemView.findViewById<ProgressBar>(R.id.progressView).visibility = View.VISIBLE
                } else {
                    loadMoreButton.visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<ProgressBar>(R.id.progressView).visibility = View.INVISIBLE
                }
                loadMoreButton.setOnClickListener(SuperPostDownloadClickListener(this@PostsFragment, superLocalPostModel))
            }
        }
    }


    /**
     * The spinner is shown and the warning and login panels are hidden before the guards run, so
     * each early return must undo or replace that state itself.
     */
    fun downloadUserPosts() {
        requireView().findViewById<ProgressBar>(R.id.progressView).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.txt_warning).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_login).visibility = View.GONE

        if (isFetching) {
            requireView().findViewById<ProgressBar>(R.id.progressView).visibility = View.GONE
            return
        }

        // Offline path: shows a toast and the warning, and registers a one-shot callback that
        // calls this method again once a network is available.
        if (!hasNetworkConnection()) {
            Toast.makeText(requireContext(),getString(R.string.connectInternet),Toast.LENGTH_SHORT).show()
            showWarning()
            observeInternetConnectivity()
            requireView().findViewById<LinearLayout>(R.id.txt_warning).visibility = View.VISIBLE
             return
        }

        // frequentUser must be set before this runs, and failures here are only printed; results
        // come back through the LiveData observers and this fragment's listener callbacks.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                viewModel.fetchUserPage(frequentUser!!.username, this@PostsFragment, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun loadFreeVideosCount() {
        // Falls back to 6 when the key has never been stored.
        freeVideosCount = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("freevideoscount", 6)
        updateCounters()

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(
            FreeVideosCountListener(this)
        )

    }


    /**
     * Entering selection mode clears selectedPosts so each session starts empty and shows the
     * premium or the normal download bar depending on stored purchases; leaving it shows the
     * select bar again.
     */
    fun setSelectionMode(selection: Boolean) {
        presenter?.onOnlineChanged(selection)

        if (selection) {
            requireView().findViewById<RelativeLayout>(R.id.layout_select).visibility = View.INVISIBLE

            if (isPurchased(requireContext())) {

                requireView().findViewById<ConstraintLayout>(R.id.layoutDownload).visibility = View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.btn_download_premium).visibility = View.VISIBLE
            } else {

                requireView().findViewById<ConstraintLayout>(R.id.layoutDownload).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.btn_download_premium).visibility = View.INVISIBLE
            }
            postAdapter.selecting = true
            postAdapter.selectedPosts.clear()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.layout_select).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.layoutDownload).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.btn_download_premium).visibility = View.INVISIBLE

            postAdapter.selecting = false
        }
        // Counters and every row are refreshed because the selecting flag is applied only during
        // binding.
        updateCounters()
        postAdapter.notifyDataSetChanged()
    }



    fun downloadSelected() {
        // Without storage permission a dialog is shown, and confirming it calls this method again,
        // so the permission is checked once more before anything is downloaded.
        if (!CommonFunctions.hasStoragePermission(requireContext())) {
            CommonFunctions.showPermissionDialog(requireContext(), object :
                ConfirmListener {
                override fun onCancel() {
                    Toast.makeText(requireContext(), getString(R.string.allowPermission_toast), Toast.LENGTH_SHORT).show()
                }

                override fun onConfirm() {
                    downloadSelected()
                }
            })
            return
        }

        if (!CommonFunctions.isInternetConnected(requireContext())) {
            showWarning()
             Toast.makeText(requireContext(),getString(R.string.connectInternet),Toast.LENGTH_SHORT).show()
            return
        }

        // Copies the selected posts into a new list, so later changes to the adapter's map do not
        // reach the batch.
        val posts = java.util.ArrayList<LocalPostModel>()
        posts.addAll(postAdapter.selectedPosts.values)
        if (posts.isNotEmpty()) {
            getViewModel().downloadBatch(null, posts, requireActivity(), false, "post")
            // For example, 6 free downloads with 2 posts selected stores 4; commit writes the
            // preference synchronously before the counters are redrawn.
            val updatedCount = freeVideosCount - postAdapter.getSelectedCount()
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt("freevideoscount", updatedCount).commit()
            freeVideosCount = updatedCount
            updateCounters()
            presenter?.onReset()
        } else
            Toast.makeText(context, getString(R.string.noItemSelected), Toast.LENGTH_LONG).show()
    }




    fun showDownloadDialog() {
        // Does nothing while a dialog is already open, so repeated taps cannot stack dialogs.
        if (AddDownloadsDialog.isOpen) return
        if (!hasNetworkConnection())
        {
            Toast.makeText(requireContext(),getString(R.string.connectInternet),Toast.LENGTH_SHORT).show()
            return
        }
        activity?.let {
            // The dialog needs the MainActivity host and the shared view model; its dismiss
            // listener reports back to this fragment.
            val dialog = AddDownloadsDialog(it as MainActivity, getViewModel())
            dialog.withDismissListener(DialogDismissListener(this))
            dialog.show()
        }

    }



    fun updateCounters() {
        // Remaining shows the stored count minus the current selection; for example, 6 free with 2
        // selected shows 4 remaining and 2 selected.
        requireView().findViewById<TextView>(R.id.txt_remainingdownload).setText(Integer.toString(freeVideosCount - postAdapter.getSelectedCount()))
        requireView().findViewById<TextView>(R.id.txt_number_of_selected).setText(Integer.toString(postAdapter.getSelectedCount()))
    }


    /**
     * One-shot watch: the first onAvailable schedules a retry and then unregisters the callback
     * and clears the field, so a later call can register a new one.
     */
    fun observeInternetConnectivity() {
        if (networkCallback != null) return
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // onAvailable runs on a ConnectivityManager thread, so the retry, which touches
                // views, is moved to the main thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    if (!isFetching) {
                        try {
                            downloadUserPosts()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
                connectivityManager?.unregisterNetworkCallback(networkCallback!!)
                networkCallback = null
            }

            override fun onLost(network: Network) {}
        }

        // From Android N the default-network callback is used; older versions register a request
        // that asks for the INTERNET capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(networkCallback!!)
        } else {
            val builder = NetworkRequest.Builder()
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val request = builder.build()
            connectivityManager?.registerNetworkCallback(request, networkCallback!!)
        }
    }


    /**
     * viewModel must already be set, either by a Java caller or in onViewCreated; otherwise
     * lateinit access throws.
     */
    fun getViewModel(): MainViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = createRootView(inflater, container, R.layout.fragment_posts)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // a purchase or a subscription id means premium
    private fun isPurchased(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("purchaseId", "") != "" ||
                PreferenceManager.getDefaultSharedPreferences(context).getString("subscriptionId", "") != ""
    }


    override fun onClose() {

    }




    /**
     * From Android M the result is true only when the active network has cellular, Wi-Fi or
     * Ethernet transport, and the transport is logged; no capabilities or any other transport
     * gives false.
     */
    private fun hasNetworkConnection(): Boolean {
        val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = cm.activeNetwork
            val nc = cm.getNetworkCapabilities(activeNetwork) ?: return false

            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
            } else return false

        } else {
            // for backward compatibility with older devices:
            val activeNetwork = cm.activeNetworkInfo
            // Below Android M the legacy NetworkInfo connected state decides.
            return activeNetwork != null && activeNetwork.isConnected
        }

        return true
    }
}
