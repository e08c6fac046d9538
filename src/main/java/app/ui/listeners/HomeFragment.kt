/*
 * Runs the home screen where a post link is pasted, shared in or typed, checked, and handed on for
 * download. It also shows the last download and a grid of frequently searched users. onResume
 * hands any pending link to checkPendingInput. That method resumes after an ad, takes a link
 * shared into MainActivity, retries after login, or reads the clipboard through handlePastedText
 * and pasteAndValidateLink. downloadPost shows the checking dialog, parses the link off the main
 * thread and either shows the private-post panel or posts a MainActivityUpdater 1.5 seconds later.
 * setupViews wires LiveData from the activity-shared MainViewModel and its Room dao into observer
 * classes and sets every click listener. loadNativeAd and showNativeBanner fetch and display the
 * home and exit native ads.
 */
package app.ui.listeners

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import de.hdodenhof.circleimageview.CircleImageView
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.LinkType
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import app.ui.sheets.HowToDownloadSheet
import app.ui.sheets.LoginBottomSheet
import app.ui.dialog.CheckingUrlDialog
import app.data.listeners.DismissListener
import app.ads.NativeAdLoadListener
import app.ads.NativeAdUtils
import app.ads.NativeBannerAdLoadListener
import app.ads.NativeBannerAdUtils
import app.ads.CommonFunctions
import app.viewmodel.MainViewModel
import app.instagram.link.parseLink
import app.data.listeners.ConfirmListener
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Most state is public because separate listener, observer and callback classes that take this
 * fragment read and change it.
 */
class HomeFragment : Fragment() {
    /**
     * Set when checkPendingInput takes MainActivity.sharedUrl, so that the same resume pass
     * returns before it reads the clipboard; it is cleared on that pass.
     */
    var hasIncomingLink: Boolean = false
    /**
     * When true, the next checkPendingInput clears it, calls registerAdReceiver and does nothing
     * else on that resume.
     */
    var waitingForAdReturn = false
    /**
     * Once set, loadNativeAd returns at once, so a second call cannot start a parallel ad request.
     */
    var isLoadingNativeAd = false
    /**
     * Becomes true when the home banner ad fails while the device still has a network.
     * loadNativeAd then stops requesting the banner, because the failure was not caused by being
     * offline.
     */
    var hasInternetForBanner: Boolean = false
    /**
     * Same rule as hasInternetForBanner, for the exit-dialog native ad.
     */
    var hasInternetForExit: Boolean = false
    /**
     * Set by showNativeBanner; checkPendingInput only shows a stored banner while this is false,
     * so one banner is not laid out twice.
     */
    var bannerShown: Boolean = false
    /**
     * Kept from the banner load callback so that checkPendingInput can show it later if the
     * fragment was not attached when the ad arrived.
     */
    var nativeBannerAd: NativeBannerAd? = null
    /**
     * Exit-dialog ad filled in by its load callback; nothing in this class displays it.
     */
    @JvmField
    var nativeAd: NativeAd? = null
    /**
     * Called when the login bottom sheet reports it was dismissed.
     */
    var dismissListener: DismissListener? = null
    @JvmField
    var lastPauseTime: Long = 0

    /**
     * A link waiting for the next onResume; it is trimmed, passed to checkPendingInput and then
     * cleared. When it is null, the clipboard is read instead.
     */
    var pendingLink: String? = null
    /**
     * Set just before LoginActivity is started. On the next resume checkPendingInput clears it and
     * retries downloadPost(true) instead of reading the clipboard.
     */
    var loginRequested: Boolean = false

    /**
     * Taken from MainActivity in setupViews; the same manager must register and later unregister
     * networkCallback.
     */
    @JvmField
    var connectivityManager: ConnectivityManager? = null
    /**
     * Created and registered only when setupViews finds no usable network; onDestroy unregisters
     * it if it was set.
     */
    @JvmField
    var networkCallback: ConnectivityManager.NetworkCallback? = null


    /**
     * Built in setupViews, so getCheckingUrlDialog and downloadPost must not run before the view
     * has been set up.
     */
    private lateinit var checkingUrlDialog: CheckingUrlDialog
    /**
     * Koin's sharedViewModel scopes this to the host activity, so MainActivity and other fragments
     * see the same currentItem, progress and localItems.
     */
    val homeViewModel: MainViewModel by sharedViewModel()

    lateinit var frequentSearchAdapter: FrequentSearchAdapter

    /**
     * For any coroutine it is attached to, a failure logs the error, clears the shown item and
     * tells the user the post could not be fetched.
     */
    private val coroutineErrorHandler = CoroutineExceptionHandler { _, e ->
        Log.e("coroutine", "$e handled !")
        e.printStackTrace()

        // postValue is used because the failure may come from a background thread; posting null
        // clears the displayed post.
        homeViewModel.currentItem.postValue(null)
        Toast.makeText(context, resources.getString(R.string.unableToGetPost), Toast.LENGTH_SHORT)
            .show()

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }



    /**
     * The synthetic view accessors used below (et_link, btn_paste and others) resolve against this
     * inflated layout, so they only work between here and view destruction.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_home, container, false)

    /**
     * setupViews runs here, not in onCreate, because it touches views and uses viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * The post or story currently shown; downloadPost compares a new link's shortcode against it
     * to avoid loading the same item again.
     */
    @JvmField
    var currentItem: SuperLocalModel? = null

    /**
     * isButtonPressed only controls whether failures produce toasts; automatic calls from paste or
     * resume stay silent. Without storage permission it shows the permission dialog, which
     * re-enters with true on confirm. Without internet it stops before the dialog appears.
     * Otherwise it shows the checking dialog and does the parsing on an IO coroutine. UI decisions
     * run back on Main.
     */
    fun downloadPost(isButtonPressed: Boolean = false) {
        if (!CommonFunctions.hasStoragePermission(requireContext())) {
            CommonFunctions.showPermissionDialog(requireContext(), object :
                ConfirmListener {
                override fun onConfirm() {
                    downloadPost(true)
                }

                override fun onCancel() {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.allowPermission_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
            return
        }
        if (!CommonFunctions.isInternetConnected(context)) {
            if (isButtonPressed)
                Toast.makeText(
                    context,
                    resources.getString(R.string.connectInternet),
                    Toast.LENGTH_SHORT
                ).show()
            return
        }

        // Becomes true only when an update has been scheduled. In that case the checking dialog is
        // left showing; in every other branch it is dismissed at the end.
        var downloadStarted = false
        // The same dialog object as the field, fetched through the getter.
        val checkingUrlDialog = getCheckingUrlDialog()
        checkingUrlDialog.show()
        lifecycleScope.launch(Dispatchers.IO) {
            val urlString = et_link.text.toString()
            // parseLink classifies the link. A login is needed for any link type other than
            // PUBLIC_PHOTO_VIDEO while the stored user has no userId; for example, a story link
            // with nobody logged in gives true.
            val isRequiredLogin = withContext(Dispatchers.IO) {
                val parsedResult = parseLink(urlString)
                parsedResult.linkType != LinkType.PUBLIC_PHOTO_VIDEO &&
                        homeViewModel.getLoggedInUser().userId == null
            }

            // View changes, toasts and the keyboard must be handled on the main thread, so the
            // rest moves to Dispatchers.Main inside the same scope.
            launch(Dispatchers.Main) {
                // Hide the keyboard
                val linkView: View = et_link
                val inputMethodManager =
                    linkView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(linkView.windowToken, 0)

                // A plain substring test on the raw text: any text containing instagram.com passes
                // here, and anything else only produces a toast when the button was pressed.
                if (!urlString.contains("instagram.com")) {
                    if (isButtonPressed)
                        Toast.makeText(
                            context,
                            resources.getString(R.string.pasteValidLinkAlert),
                            Toast.LENGTH_SHORT
                        ).show()
                } else if (isRequiredLogin) {
                    // Opens the private-post panel in the recent-download card and blanks the
                    // preview image, as refresh() does. The login row is hidden so that only the
                    // private-post login button is offered.
                    layout_recentDownload.visibility = View.VISIBLE
                    layout_userInfo.visibility = View.GONE
                    layout_progress.visibility = View.GONE
                    img_content.setImageBitmap(null)
                    layout_for_privatepost.visibility = View.VISIBLE
                    layout_login.visibility = View.GONE
                } else {
                    // Parsed again here to get the shortcode; the IO block above returned only the
                    // login flag.
                    val link = parseLink(urlString)
                    val shortcode = link.shortCode
                    var isModelFound = false
                    // Decides whether the link is already on screen. For a story, any story item
                    // whose code equals the shortcode counts. For a post, its own shortCode must
                    // match. Any other type or null never matches. Example: with a post showing
                    // shortCode "abc", pasting a link that parses to "abc" gives true and nothing
                    // is reloaded.
                    val itemAlreadyShown = when (currentItem) {
                        is LocalStoryModel -> {
                            val superStoryItemList =
                                (currentItem as LocalStoryModel).superStoryItemList
                            // return@forEach only ends the current iteration; the loop still
                            // visits later items, but the flag is never reset, so the result is
                            // the same.
                            superStoryItemList.forEach {
                                if (shortcode == it.code) {
                                    isModelFound = true
                                    return@forEach
                                }
                            }
                            isModelFound
                        }
                        is LocalPostModel -> {
                            shortcode == (currentItem as LocalPostModel).shortCode
                        }
                        else -> {
                            false
                        }
                    }
                    // A new item schedules MainActivityUpdater on the main looper 1500 ms later. A
                    // repeat only produces the "already exists" toast, and only when the button
                    // was pressed.
                    if (!itemAlreadyShown) {
                        downloadStarted = true
                        Handler(Looper.getMainLooper()).postDelayed(
                            MainActivityUpdater(
                                this@HomeFragment,
                                link
                            ), 1500
                        )
                    } else if (isButtonPressed) {

                        Toast.makeText(
                            activity,
                            resources.getString(R.string.itemalreadyexist),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Closes the checking dialog on every path that did not schedule an update:
                // invalid link, login required or item already shown.
                if (!downloadStarted) {
                    getCheckingUrlDialog().dismiss()
                }
            }
        }
    }

    /**
     * Skips the load when a load is already running or a purchase exists. The home banner is
     * requested only when remote settings turn it on and it has not already failed while online.
     * The exit ad is requested under its own conditions, inside the same connectivity check.
     */
    fun loadNativeAd() {
        if (isLoadingNativeAd) return
        if (CommonFunctions.hasPurchase(requireContext()))
            return
        // Requires remote ad settings with a home_Native entry, because of the !!. Example:
        // show=false with hasInternetForBanner=true enters this block, but the banner branch below
        // is skipped and only the exit ad may load.
        if ((homeViewModel.repository.getRemoteAdSettings()?.home_Native?.show!! || hasInternetForBanner) && CommonFunctions.instance.isInternetConnected(
                context
            )
        ) {
            // Set before either request starts, so re-entry from checkPendingInput returns early.
            isLoadingNativeAd = true
            if (homeViewModel.repository.getRemoteAdSettings()?.home_Native?.show!! && !hasInternetForBanner) {
                val nativeBannerAdUtils =
                    NativeBannerAdUtils(requireActivity(), this)
                val adId = resources.getString(R.string.Main_screen_native)
                val callback = object : NativeBannerAdUtils.Callback {
                    // On failure, checks whether the active network has cellular, Wi-Fi or
                    // Ethernet transport (API 23+) or a connected activeNetworkInfo (older). If it
                    // has, hasInternetForBanner is set and later calls stop requesting this
                    // banner. An offline failure leaves the flag unset, so the banner is tried
                    // again on a later resume.
                    override fun onAdFailed() {
                        try {
                            var isConnected = false

                            val currentContext = context
                            if (currentContext != null) {
                                val connectivityManager =
                                    currentContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    val networkCapabilities =
                                        connectivityManager.getNetworkCapabilities(
                                            connectivityManager.activeNetwork
                                        )
                                    if (networkCapabilities != null) {
                                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                            Log.i(
                                                "Internet",
                                                "NetworkCapabilities.TRANSPORT_CELLULAR"
                                            )
                                            isConnected = true
                                        } else if (networkCapabilities.hasTransport(
                                                NetworkCapabilities.TRANSPORT_WIFI
                                            )
                                        ) {
                                            Log.i(
                                                "Internet",
                                                "NetworkCapabilities.TRANSPORT_WIFI"
                                            )
                                            isConnected = true
                                        } else if (networkCapabilities.hasTransport(
                                                NetworkCapabilities.TRANSPORT_ETHERNET
                                            )
                                        ) {
                                            Log.i(
                                                "Internet",
                                                "NetworkCapabilities.TRANSPORT_ETHERNET"
                                            )
                                            isConnected = true
                                        }
                                    }
                                } else {
                                    val activeNetwork = connectivityManager.activeNetworkInfo
                                    isConnected =
                                        activeNetwork?.isConnected == true
                                }
                            }
                            if (isConnected)
                                hasInternetForBanner = true

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The ad is always kept, but it is only shown while the fragment is added;
                    // otherwise checkPendingInput shows it on a later resume because bannerShown
                    // is still false.
                    override fun onAdLoaded(ad: NativeBannerAd) {
                        nativeBannerAd = ad
                        if (isAdded)
                            showNativeBanner(nativeBannerAd!!)
                    }
                }
                // The ad object is stored on the utils instance before loading so that the load
                // listener built from it can reach the same ad.
                nativeBannerAdUtils.nativeBannerAd = NativeBannerAd(
                    requireActivity(),
                    adId
                )
                // The listener wraps the utils and the callback above and is attached through the
                // load config, so its events reach onAdFailed and onAdLoaded.
                val listener = NativeBannerAdLoadListener(nativeBannerAdUtils, callback)
                nativeBannerAdUtils.nativeBannerAd!!.loadAd(
                    (nativeBannerAdUtils.nativeBannerAd!!).buildLoadAdConfig()
                        .withAdListener(listener).build()
                )
            }
            // The exit ad is requested only after the "starClicked" preference is true, remote
            // settings enable exit_Native, and no earlier failure happened while online.
            val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            if ((preferences.getBoolean("starClicked", false)
                        && homeViewModel.repository.getRemoteAdSettings()?.exit_Native?.show!! && !hasInternetForExit)
            ) {
                val nativeAdUtils = NativeAdUtils(requireActivity(), this)
                val adId = resources.getString(R.string.Exit_Dialog_native)
                val callback = object : NativeAdUtils.Callback {
                    // Same connectivity test as the banner's onAdFailed, but it sets
                    // hasInternetForExit instead.
                    override fun onAdFailed() {
                        try {
                            var isConnected = false

                            val currentContext = context
                            if (currentContext != null) {
                                val connectivityManager =
                                    currentContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    val networkCapabilities =
                                        connectivityManager.getNetworkCapabilities(
                                            connectivityManager.activeNetwork
                                        )
                                    if (networkCapabilities != null) {
                                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                                            isConnected = true
                                        } else if (networkCapabilities.hasTransport(
                                                NetworkCapabilities.TRANSPORT_WIFI
                                            )
                                        ) {
                                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                                            isConnected = true
                                        } else if (networkCapabilities.hasTransport(
                                                NetworkCapabilities.TRANSPORT_ETHERNET
                                            )
                                        ) {
                                            Log.i(
                                                "Internet",
                                                "NetworkCapabilities.TRANSPORT_ETHERNET"
                                            )
                                            isConnected = true
                                        }
                                    }
                                } else {
                                    val activeNetwork = connectivityManager.activeNetworkInfo
                                    isConnected = activeNetwork?.isConnected == true
                                }
                            }
                            if (isConnected) {
                                hasInternetForExit = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Only stored on the fragment; nothing in this class shows it.
                    override fun onAdLoaded(ad: NativeAd) {
                        nativeAd = ad
                    }
                }
                // Built with the string resource id for the exit dialog and stored on the utils
                // before loading, matching the banner flow.
                nativeAdUtils.nativeAd = NativeAd(
                    requireActivity(),
                    adId
                )
                val adLoadListener = NativeAdLoadListener(nativeAdUtils, callback)
                nativeAdUtils.nativeAd!!.loadAd(
                    (nativeAdUtils.nativeAd!!).buildLoadAdConfig().withAdListener(adLoadListener)
                        .build()
                )
            }

        }
    }
    @JvmField
    var autoScrollEnabled = true

    /**
     * Wires everything that depends on the view: LiveData observers, a network watch when offline,
     * the checking dialog, text and scroll listeners, ads, the frequent-user grid, click listeners
     * and first-run prompts. It runs from onViewCreated and again when the ad-return broadcast
     * arrives.
     */
    fun setupViews() {
        // Each observer is tied to viewLifecycleOwner, so it stops delivering when the view is
        // destroyed even though the fragment may live on.
        homeViewModel.currentItem.observe(viewLifecycleOwner, LocalModelObserver(this))

        // Recent downloads come straight from the Room dao, filtered by the true argument, not
        // through the view model.
        homeViewModel.repository.database.getDao().getProgressByFromUrl(true)
            .observe(viewLifecycleOwner, RecentListObserver(this))
        homeViewModel.progress.observe(viewLifecycleOwner,
            DownloadProgressObserver(this)
        )
        homeViewModel.repository.database.getDao().getFrequentUsers()
            .observe(viewLifecycleOwner, FrequentUsersObserver(this))

        homeViewModel.localItems.observe(viewLifecycleOwner, ListChangeObserver(this))
        // Assumes the host is MainActivity and reuses its ConnectivityManager for callback
        // registration.
        if (activity != null) {
            connectivityManager = (activity as MainActivity).connectivityManager
        }

        // check Internet Connected or not
        var isNetworkAvailable = false
        // Counts only cellular, Wi-Fi or Ethernet transport on API 23+. Any other transport, or no
        // active network, counts as offline. Older versions use activeNetworkInfo.isConnected.
        val currentContext = context
        if (currentContext != null) {
            val manager =
                currentContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            isNetworkAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities =
                    manager.getNetworkCapabilities(manager.activeNetwork)
                if (networkCapabilities == null) {
                    false
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                    true
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                    true
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                    true
                } else {
                    false
                }
            } else {
                val activeNetwork = manager.activeNetworkInfo
                activeNetwork?.isConnected == true
            }
        }

        // The callback is only needed to notice when the device comes back online, so it is
        // registered only when offline. API 24+ follows the default network. Older versions watch
        // any network with the INTERNET capability.
        if (!isNetworkAvailable) {
            networkCallback = HomeNetworkCallback(this)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager?.registerDefaultNetworkCallback(networkCallback!!)
            } else {
                val networkRequest = NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()

                connectivityManager?.registerNetworkCallback(networkRequest, networkCallback!!)
            }
        }

        // Created here so that downloadPost, which can run from paste or resume, always finds the
        // lateinit dialog initialised.
        checkingUrlDialog = CheckingUrlDialog(this)
        btn_cleartext.visibility = View.VISIBLE
        scrollView.setOnScrollChangeListener(ScrollSeparatorListener(this))

        et_link.addTextChangedListener(LinkTextWatcher(this))

        // Called after the views exist because a banner that loads at once is laid out into
        // native_ad_container.
        loadNativeAd()
        frequentSearchAdapter = FrequentSearchAdapter()
        rv_frequent_search.apply {
            adapter = frequentSearchAdapter
            // Four columns; the adapter turns an eighth entry into "see more", so up to two rows
            // show.
            layoutManager = GridLayoutManager(context, 4)
        }

        btn_paste.setOnClickListener(PasteClickListener(this))

        btn_cleartext.setOnClickListener(ClearLinkClickListener(this))

        btn_download.setOnClickListener(EnableButtonClickListener(this))
        btn_connectInternet.setOnClickListener(WifiSettingsClick(this))
        btn_show_downloads.setOnClickListener(MediaLinkTabClickListener(this))
        btn_drawer.setOnClickListener(DrawerOpenClick(this))
        btn_whyneedlogin_switch.setOnClickListener(LoginMsgToggleListener(this))
        btn_play.setOnClickListener(OpenPostDisplayClickListener(this))
        btn_instagram.setOnClickListener(OpenInstagramClickListener2(this))
        btn_sharepost.setOnClickListener(DownloadClickListener(this))
        btn_loginInsta.setOnClickListener(ActionClickListener(this))
        btn_login_private.setOnClickListener(PanelClickListener(this))
        btn_stories.setOnClickListener(NetworkCheckClickListener(this))


        // Show How To Download Bottom Sheet if New
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // First run only: the how-to sheet is shown once and the flag is written with commit(),
        // synchronously, so a quick restart does not show it again.
        if (!preferences.getBoolean("isNotNew", false)) {
            HowToDownloadSheet().show(childFragmentManager, "btnSheet")
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                .putBoolean("isNotNew", true).commit()
        }
        val preferences1 = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // A saved logged-in flag hides the login prompt row in the home card.
        if (preferences1.getBoolean(
                "islogedin",
                false
            )
        ) {
            layout_login.visibility = LinearLayout.GONE
        }
    }

    /**
     * Returns the lateinit dialog, so it must not be called before setupViews.
     */
    fun getCheckingUrlDialog() = checkingUrlDialog

    /** The same view model under the name the Java listeners use. */
    fun getViewModel() = homeViewModel

    /**
     * Called by MainActivity.onClose once a download has been queued: the recent-download card
     * shows its progress view (StartDownloadUiJob holds the body).
     */
    fun startDownloadUi() {
        StartDownloadUiJob(this, null).invokeSuspend(Unit)
    }

    /**
     * Called by MainActivity on back while Home is shown, off the main thread: queued downloads,
     * rate-us, the exit ad or tap-again-to-exit (HomeExitTask holds the body).
     */
    fun runExitTask() {
        HomeExitTask(this, null).invokeSuspend(Unit)
    }

    /**
     * Called by MainActivity.onRefresh when the service answered a link with a web page instead
     * of its data, which it does for a visitor who is not logged in: the card shows the
     * private-post panel with its login button, as downloadPost does for a link that needs login.
     */
    fun refresh() {
        // lifecycleScope follows the fragment, not its view, so the launch checks for a live view
        // before touching the synthetic view references.
        lifecycleScope.launch(Dispatchers.Main) {
            if (view == null) return@launch
            layout_recentDownload.visibility = View.VISIBLE
            layout_userInfo.visibility = View.GONE
            layout_progress.visibility = View.GONE
            img_content.setImageBitmap(null)
            layout_for_privatepost.visibility = View.VISIBLE
            layout_login.visibility = View.GONE
        }
    }
    /**
     * Checks connectivity with the same transport rule as setupViews. Offline, it shows a toast.
     * Online, it sets loginRequested and opens LoginActivity, so the download is retried on
     * return. requireContext and requireActivity throw if the fragment has been detached by the
     * time the coroutine runs.
     */
    fun loginFunction() {
        val scope = lifecycleScope
        scope.launch(Dispatchers.Main) {


            // check Internet Connected or not
            var result = false
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities == null) {
                    false
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                    true
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                    true
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                    true
                } else {
                    false
                }
            } else {
                val activeNetwork = connectivityManager.activeNetworkInfo
                activeNetwork?.isConnected == true
            }

            if (!result) {
                Toast.makeText(
                    context,
                    resources.getString(R.string.connectInternet),
                    Toast.LENGTH_SHORT
                ).show()

            } else {
                loginRequested = true
                requireActivity().startActivity(Intent(requireActivity(), LoginActivity::class.java))

            }
        }
    }

    /**
     * Reflects the saved "islogedin" flag: logged in shows the filled story icon and hides the
     * login row; logged out shows the outline icon. The row is not shown again here.
     */
    fun updateLoginIcon() {
        context?.let {
            if (PreferenceManager.getDefaultSharedPreferences(it).getBoolean(
                    "islogedin",
                    false
                )
            ) {
                // Uses findViewById on requireView, which throws if the view is gone; the
                // surrounding context check only covers detachment.
                requireView().findViewById<LinearLayout>(R.id.layout_login).visibility =
                    LinearLayout.GONE
                btn_stories.setImageDrawable(
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.ic_story_filled
                    )
                )
            } else {
                btn_stories.setImageDrawable(
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.ic_story
                    )
                )
            }

        }
    }

    /**
     * Does nothing while either the how-to sheet or a login sheet is already showing, which
     * prevents sheets stacking. Dismissal is forwarded to dismissListener. A login request closes
     * the sheet first and then runs loginFunction.
     */
    fun showLoginSheet() {
        if (HowToDownloadSheet.isShowing || LoginBottomSheet.isShowing) return
        val loginBottomSheet = LoginBottomSheet()
        loginBottomSheet.listener = object : LoginBottomSheet.LoginSheetListener {
            override fun onDismissed() {
                dismissListener?.onDismiss()
            }

            override fun onLoginRequested(bottomSheet: LoginBottomSheet) {
                bottomSheet.dismiss()
                loginFunction()
            }
        }
        loginBottomSheet.show(childFragmentManager, "loginbottomsheet")
    }


    /**
     * frequentUsers feeds the grid; allUsers holds them all, which "see more" lists in full.
     */
    inner class FrequentSearchAdapter : RecyclerView.Adapter<FrequentSearchAdapter.UserViewHolder>() {

        var frequentUsers = arrayListOf<FrequentUser>()
        var allUsers = arrayListOf<FrequentUser>()

        inner class UserViewHolder(view: View, homeFragment: HomeFragment) : RecyclerView.ViewHolder(view) {
            val profileImage: CircleImageView = view.findViewById(R.id.imageView_circular)
            val usernameText: TextView = view.findViewById(R.id.txt_name)
            val background: ImageView = view.findViewById(R.id.imageView)
            val itemLayout: ConstraintLayout = view.findViewById(R.id.item)
            @JvmField
            val mainActivity = activity as MainActivity
        }

        /**
         * Only frequentUsers is shown. Example: with 8 entries, cells 0 to 6 show users and cell 7
         * shows "see more". With 5 entries, no "see more" cell appears. Any entries past index 7
         * are still bound as normal user cells.
         */
        override fun getItemCount() = frequentUsers.size
        /**
         * Every field is set in both branches because holders are recycled. A cell that was "see
         * more" must get its black text and oval background back when it is reused for a user.
         */
        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            // The eighth cell opens the full list
            if (position == 7) {
                // The user at index 7 is not drawn; its slot becomes the entry to the full list.
                holder.usernameText.text =
                    holder.itemView.context.resources.getString(R.string.seemore)
                holder.usernameText.setTextColor(
                    ContextCompat.getColor(
                        holder.usernameText.context,
                        R.color.progress
                    )
                )
                holder.background.background =
                    ContextCompat.getDrawable(holder.background.context, R.drawable.ic_seemore)
                holder.itemLayout.setOnClickListener {
                    FrequentSearchClickListener(holder).onClick(it)
                }
            } else {
                // Position is below getItemCount, so the index is within frequentUsers.
                val user = frequentUsers[position]

                Glide.with(holder.profileImage.context)
                    .load(user.profile_pic_url)
                    .into(holder.profileImage)
                holder.usernameText.text = user.username
                holder.usernameText.setTextColor(
                    ContextCompat.getColor(
                        holder.usernameText.context,
                        R.color.black
                    )
                )
                holder.background.background =
                    ContextCompat.getDrawable(holder.background.context, R.drawable.d_oval_outline)

                // A TextView only runs a marquee while selected, so long usernames can scroll if
                // the layout sets marquee ellipsizing.
                holder.usernameText.isSelected = true
                holder.itemLayout.setOnClickListener {
                    FrequentUserClickListener(holder, user).onClick(it)

                }
            }
        }

        /**
         * Every cell uses the same layout; the "see more" look is applied when the cell is bound.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_imageprofile, parent, false)
            return UserViewHolder(view, this@HomeFragment)
        }
    }

    companion object {
        /** Read (and unused) by the decompiled Java listeners, as the Companion was. */
        const val DEFAULT_INDEX = 0
        const val INITIAL_STATE = 0
    }

    private lateinit var broadCastForDeletedItems: BroadcastReceiver
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered on the activity in onAttach and unregistered on the same activity in
        // onDestroy; the pair must stay balanced or the unregister call throws.
        broadCastForDeletedItems = RemovedIdsReceiver(this)
        // From Android 13 a receiver registered at run time must say whether other apps may reach
        // it; this one only hears the app's own broadcast (API 34 targets throw without the flag).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(broadCastForDeletedItems, IntentFilter("deletedItemsbroadcast"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireActivity().registerReceiver(broadCastForDeletedItems, IntentFilter("deletedItemsbroadcast"))
        }

    }

    /**
     * Clears waitingForAdReturn and waits for a one-time "adlistenerbroadcast". When it arrives
     * while the fragment is added, the receiver unregisters itself and reruns setupViews.
     * Broadcasts that arrive while the fragment is not added are ignored.
     */
    fun registerAdReceiver() {
        waitingForAdReturn = false
        val adReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!isAdded) return
                requireActivity().unregisterReceiver(this)
                setupViews()
            }
        }
        // The app-only flag is passed from Android 13 on, matching the receiver for deleted items.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(adReceiver, IntentFilter("adlistenerbroadcast"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireActivity().registerReceiver(adReceiver, IntentFilter("adlistenerbroadcast"))
        }
    }

    /**
     * Needs an attached fragment with a view, since requireActivity and requireView throw
     * otherwise. It clears the ad's old view binding, inflates the small ad layout into
     * native_ad_container and fills its texts from the ad. Only the call-to-action is clickable.
     * Finally it reveals layout_mainAd and sets bannerShown.
     */
    fun showNativeBanner(nativeAd: NativeBannerAd) {
        val activity: Activity = requireActivity()

        // Get the native ad container
        val nativeAdLayout: NativeAdLayout =
            requireView().findViewById(R.id.native_ad_container)

        // Unregister before setting new ad or inflating views
        nativeAd.unregisterView()

        // Inflate the native ad layout
        val adView: View = LayoutInflater.from(activity)
            .inflate(R.layout.ad_nativefb_small, nativeAdLayout, false)

        // Add the ad view to the layout
        nativeAdLayout.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer: LinearLayout = requireView().findViewById(R.id.ad_choices_container)
        // The AdChoices view is rebuilt for this ad; the container is emptied first so repeated
        // calls do not stack icons.
        val adOptionsView = AdOptionsView(activity, nativeAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata
        val nativeAdIcon: MediaView = adView.findViewById(R.id.native_ad_icon)
        val nativeAdTitle: TextView = adView.findViewById(R.id.native_ad_title)
        val nativeAdSocialContext: TextView =
            adView.findViewById(R.id.native_ad_social_context)
        val nativeAdBody: TextView = adView.findViewById(R.id.native_ad_body)
        val sponsoredLabel: TextView =
            adView.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction: AppCompatTextView =
            adView.findViewById(R.id.native_ad_call_to_action)

        // Set the Text
        nativeAdTitle.text = nativeAd.getAdvertiserName()
        nativeAdBody.text = nativeAd.getAdBodyText()
        nativeAdSocialContext.text = nativeAd.getAdSocialContext()
        // INVISIBLE keeps the button's space, so the layout does not shift when an ad has no call
        // to action.
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.getAdCallToAction()
        sponsoredLabel.text = nativeAd.getSponsoredTranslation()

        // Create a list of clickable views
        val clickableViews: MutableList<View?> = ArrayList()
        // Only the call-to-action is passed as clickable, so taps on the title, body or icon do
        // not open the ad.
        clickableViews.add(nativeAdCallToAction)

        // Register the CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
            adView,
            nativeAdIcon,
            clickableViews
        )
        // The ad area stays hidden until an ad has been bound, so no empty frame shows.
        requireView().findViewById<RelativeLayout>(R.id.layout_mainAd).visibility =
            View.VISIBLE
        bannerShown = true
    }

    /**
     * With null, it posts a clipboard read to et_link and calls itself again with the text, or
     * with "" for an empty clipboard. With text, it validates silently and starts a download only
     * when pasteAndValidateLink accepts a new link. Example: an empty clipboard leads to a call
     * with "", which is rejected without a toast.
     */
    fun handlePastedText(copiedLink: String?) {
        try {
            if (copiedLink == null) {
                // Read the clipboard once the link field is laid out
                var copiedText = ""
                val linkView: View = et_link
                val context = requireContext()
                val readClipboard: () -> Unit = {
                    try {
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        copiedText = clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
                        handlePastedText(copiedText)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Posting to the view runs the read on the main thread after layout, which is when
                // it is read here rather than immediately.
                linkView.post(readClipboard)
            } else {
                // showToast is false, so a clipboard holding unrelated text does not produce a
                // warning on every resume.
                val doDownload: Boolean = pasteAndValidateLink(false, copiedLink)
                if (doDownload) {
                    // Records an analytics event for a download started from a pasted or browser
                    // link.
                    homeViewModel.repository.logSelectContent(
                        "browser",
                        "media downloaded from"
                    )
                    Toast.makeText(
                        requireContext(),
                        resources.getString(R.string.startingDownload),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Called with the default false, so failures after this point stay silent
                    // apart from the "starting download" toast.
                    downloadPost()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only for a link that is new to the field and contains instagram.com; that link
     * is written into et_link. The buttons are first reset to paste mode. Empty text, the literal
     * "null", non-Instagram text and text equal to the current field all return false, and toasts
     * appear only when showToast is true.
     */
    fun pasteAndValidateLink(showToast: Boolean, copiedLink: String): Boolean {
        if (!isAdded) return false
        try {
            requireView().findViewById<ImageView>(R.id.btn_cleartext).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.btn_paste).visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The literal "null" is the text String.valueOf gives for a null value, so it is
            // treated the same as empty.
            if (copiedLink.isEmpty() || copiedLink == "null") {
                if (showToast)
                    Toast.makeText(
                        context,
                        resources.getString(R.string.copylinkalert),
                        Toast.LENGTH_SHORT
                    ).show()
                return false
            } else if (!copiedLink.contains("instagram.com")) {
                if (showToast)
                    Toast.makeText(
                        context,
                        resources.getString(R.string.pasteValidLinkAlert),
                        Toast.LENGTH_SHORT
                    ).show()

                return false
            } else if (requireView().findViewById<EditText>(R.id.et_link).text.toString() == copiedLink) {
                // The link is already in the field, so the clear button is shown and no second
                // download starts.
                requireView().findViewById<ImageView>(R.id.btn_cleartext).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.btn_paste).visibility = View.GONE
                return false
            } else {
                // The cursor is placed after the link so that editing continues at its end.
                requireView().findViewById<EditText>(R.id.et_link).setText(copiedLink)
                requireView().findViewById<EditText>(R.id.et_link).setSelection(copiedLink.length)
                context?.let {
                    try {
                        val clipboard =
                            it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The clipboard is replaced with empty text. The next resume, which reads
                        // the clipboard, then gets "" and does not start the same download again.
                        val clip = ClipData.newPlainText("instaSaverLabel", "")
                        clipboard.setPrimaryClip(clip)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The order matters. A pending ad return takes the whole pass. Otherwise it refreshes the
     * login icon, loads ads and shows a stored banner not yet shown. A link shared into
     * MainActivity is then downloaded and ends the pass. After that, a login return retries the
     * download. Only when none of these apply is input, or the clipboard when input is null,
     * handled.
     */
    fun checkPendingInput( input:String?) {
        if (waitingForAdReturn) {
            waitingForAdReturn = false
            registerAdReceiver()
            return
        }

        updateLoginIcon()
        loadNativeAd()

        // Covers a banner that loaded while the fragment was not added.
        nativeBannerAd?.let {
            if (!bannerShown) {
                showNativeBanner(it)
            }

        }

        activity?.let {
            val mainActivity = it as MainActivity
            // The shared link is cleared after use so that the next resume does not download it
            // again.
            mainActivity.sharedUrl?.let { sharedUrl ->
                hasIncomingLink = true
                et_link.setText(sharedUrl)
                downloadPost(true)
                mainActivity.sharedUrl = null
            }
        }

        // Stops the shared-link pass before the clipboard is read, so a copied link cannot replace
        // the one just shared.
        if (hasIncomingLink) {
            hasIncomingLink = false
            return
        }

        // The user just came back from LoginActivity, so the link still in et_link is retried with
        // toasts enabled.
        if (loginRequested) {
            loginRequested = false
            downloadPost(true)
        } else {
            handlePastedText(input)
        }
    }

    override fun onResume() {
        super.onResume()

        try {
            // Any exception from the resume handling is caught and printed, so a failed paste or
            // ad step cannot crash the resume. pendingLink is cleared only when no exception was
            // thrown.
            checkPendingInput(pendingLink?.trim())
            pendingLink= null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback exists only if setupViews found no network; unregistering it stops updates
        // after the fragment ends.
        networkCallback?.let {
            connectivityManager?.unregisterNetworkCallback(
                it
            )
        }
        // Balances the registration made in onAttach on the same activity.
        requireActivity().unregisterReceiver(broadCastForDeletedItems)
    }
}
