/*
 * Hosts a three-page ViewPager2 (a web view page, Home, Downloads) kept in step with a bottom
 * TabLayout, plus a side drawer, billing and two interstitial ads. onCreate applies the stored
 * locale, wires the clipboard watcher, requests both ads, starts billing and resets stalled
 * download rows. onResume builds or rebuilds the pager and registers a network callback that
 * onPause removes. Each ad has a requested flag and a shown flag that gate new loads, and load
 * events fan out to listeners. Fragments reach back through public methods such as setCurrentTab,
 * showDownloadedDot and the StoryActionListener callbacks, which find Home through the pager
 * adapter.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.facebook.ads.InterstitialAd
import com.google.android.material.tabs.TabLayout

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.R

import app.data.PreferenceStore
import app.ads.InterstitialAdHelper
import app.ads.CommonFunctions
import app.ads.SafeRunnable
import app.data.listeners.StoryActionListener
import app.language.picker.LocaleHelper
import app.ui.listener.ClipboardCheckTask
import app.ui.listener.ClipboardWatcher
import app.ui.listener.HowToDownloadClickListener
import app.ui.listener.MainActivityClickListener
import app.ui.listener.NetworkStateCallback
import app.ui.listener.PrivacyPolicyClickListener
import app.ui.listener.SettingsClickListener
import app.ui.listener.ShareClickListener
import app.ui.listener.TranslateYAnimationConfig
import app.ui.listener.TranslationAnimationBlock
import app.ui.ownstories.UserPostStoriesFragment
import app.ui.listeners.DownloadedFragment
import app.ui.listeners.HomeFragment
import app.ui.listeners.NoConnectionFragment as InstagramFragment
import app.viewmodel.MainViewModel
import app.animation.color.AnimationInfoSetBuilder
import app.animation.color.TabAnimationManager

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale

/**
 * Main activity that manages navigation with a TabLayout and ViewPager2.
 * Handles interstitial ads, in-app purchases, and tab-based fragment switching
 * for Instagram, Home, and Downloads screens.
 */
class MainActivity : AppCompatActivity(), BillingProcessor.IBillingHandler,
    StoryActionListener {
    @JvmField
    var downloadInterstitialAd: InterstitialAd? = null
    /**
     * True from the moment a load starts until it fails or the ad is dismissed; while true
     * requestDownloadInterstitial returns early, so at most one download load is in flight.
     */
    private var downloadAdRequested = false
    /**
     * Set when a load fails while the device is online; nothing in this class resets it, so after
     * that no further download ad is requested by this activity.
     */
    private var downloadAdShown = false
    var splashInterstitialAd: InterstitialAd? = null
    /**
     * Guards the splash load like downloadAdRequested; onAdFailed clears it only when the device
     * is online.
     */
    private var splashAdRequested = false
    /**
     * Set on every splash load failure, after which requestSplashInterstitial returns early.
     */
    private var splashAdShown = false
    /**
     * Every download ad event is forwarded to each listener in this list, in insertion order.
     */
    @JvmField
    val downloadAdListeners = arrayListOf<InterstitialAdHelper.AdListener>()
    /**
     * Single receiver for splash ad events; while null those events are dropped.
     */
    var interstitialListener: InterstitialAdHelper.AdListener? = null
    var bp: BillingProcessor? = null
    /**
     * Dismissed when the download ad is displayed, and by hideDialog.
     */
    var dialog: Dialog? = null
    lateinit var tinyDB: PreferenceStore

    /**
     * Null until the first onResume calls setupViewPager; replaced whenever onResume rebuilds the
     * pager.
     */
    var pagerAdapter: MainPagerAdapter? = null
    /** Added to the clipboard in onCreate and removed in onDestroy. */
    private var clipboardWatcher: ClipboardWatcher? = null
    /**
     * Builds fresh fragments and adapter, opens on Home and binds tabs to pages in both
     * directions. Calling it again from onResume replaces the adapter and adds another page
     * callback and tab listener to the same views.
     */
    private fun setupViewPager() {
        val instaTab = InstagramFragment() // Instagram WebView fragment
        val homeTab = HomeFragment()          // Main Home fragment
        val downloadedTab = DownloadedFragment()
        pagerAdapter = MainPagerAdapter(
            listOf(instaTab, homeTab, downloadedTab), this
        )

        mainViewPager.adapter = pagerAdapter

        // Home (index 1) is the start page; index 0 is the web view page and 2 is Downloads.
        setCurrentTab(1)
        // With three pages a limit of 3 keeps every page's fragment alive, so getFragmentOrNull
        // can reach Home and Downloads while they are off screen.
        mainViewPager.offscreenPageLimit = 3 // ensure all preloaded

        // double the touch slop of the pager's RecyclerView via reflection: swipes must travel further
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(mainViewPager) as RecyclerView
        val cacheField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        cacheField.isAccessible = true
        // Example: a slop of 8 px becomes 16 px. The private field names are looked up
        // reflectively, so if a library version renames them getDeclaredField throws
        // NoSuchFieldException here.
        val value = cacheField.get(recyclerView) as Int
        cacheField.set(recyclerView, value * 2)

        mainViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Any page change closes the drawer and moves the tab indicator to match.
                hideDrawer()
                mainTabLayout.selectTab(mainTabLayout.getTabAt(position), true)
                // Reaching Downloads swaps the in-progress icon set by showDownloadedDot back to
                // the plain downloads icon.
                if (position == 2) {
                    val view =
                        mainTabLayout.getTabAt(2)?.customView as FrameLayout
                    view.findViewById<ImageView>(R.id.image)
                        .setImageDrawable(
                            ContextCompat.getDrawable(this@MainActivity, R.drawable.tab_downloads)
                        )
                }
            }
        })

        // Sync TabLayout with ViewPager2
        val animConfig = AnimationInfoSetBuilder()
            .addViewInfo(R.id.text, TranslationAnimationBlock.instance)
            .addViewInfo(R.id.image, TranslateYAnimationConfig.instance)
            .build()
        // The lambda fills each tab's custom view, inflated from layout_bottom_navigation_item,
        // with the label and icon for its position; the text and image views are the ones
        // animConfig animates.
        val crossfanTab = TabAnimationManager(animConfig, R.layout.layout_bottom_navigation_item) { tab, view, position ->
            when (position) {
                0 -> {
                    view.findViewById<TextView>(R.id.text).text = getString(R.string.instagram)
                    view.findViewById<TextView>(R.id.text).isAllCaps = true
                    view.findViewById<AppCompatImageView>(R.id.image).setImageDrawable(ContextCompat.getDrawable(this@MainActivity, R.drawable.tab_insta))
                }
                1 -> {
                    view.findViewById<TextView>(R.id.text).text = getString(R.string.home)
                    view.findViewById<TextView>(R.id.text).isAllCaps = true
                    view.findViewById<AppCompatImageView>(R.id.image).setImageDrawable(ContextCompat.getDrawable(this@MainActivity, R.drawable.tab_home))
                }
                2 -> {
                    view.findViewById<TextView>(R.id.text).text = getString(R.string.downloads)
                    view.findViewById<TextView>(R.id.text).isAllCaps = true
                    view.findViewById<AppCompatImageView>(R.id.image).setImageDrawable(ContextCompat.getDrawable(this@MainActivity, R.drawable.tab_downloads))
                }
            }
        }
        crossfanTab.attach(mainTabLayout, mainViewPager)
        // Default selection
        mainTabLayout.selectTab(mainTabLayout.getTabAt(1), true)
        mainTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tapping a tab moves the pager; together with onPageSelected this keeps tab and
                // page in step both ways.
                mainViewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /** The drawer items' listeners close the drawer through this name. */
    fun closeDrawer() = hideDrawer()

    /**
     * Any exception is printed and swallowed, so callers can invoke it at any time without a
     * guard.
     */
    private fun hideDrawer() {
        try {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the Downloads tab icon as in progress unless the user is already on that tab; the view
     * work is launched on the main dispatcher so callers on other threads can use it.
     */
    fun showDownloadedDot() {
        if (mainViewPager.currentItem != 2) {
            lifecycleScope.launch(Dispatchers.Main) {
                val view = mainTabLayout.getTabAt(2)?.customView as FrameLayout
                view.findViewById<ImageView>(R.id.image)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            this@MainActivity,
                            R.drawable.ic_download_inprogress
                        )
                    )
            }
        }
    }

    override fun onPurchaseHistoryRestored() {
    }

    /**
     * Resolved on first access through Koin via ViewModelLazyInit; NONE means the initializer
     * takes no lock.
     */
    val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelLazyInit(this).createViewModel()
    }

    /**
     * Called when a product is purchased.
     *
     * @param productId Product id purchased.
     * @param details Details of the product purchased.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // commit writes synchronously, so purchaseId is stored before this activity finishes and
        // SplashActivity starts afresh.
        val mSharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        mSharedPref.edit().putString("purchaseId", productId).commit()
        startActivity(Intent(this@MainActivity, SplashActivity::class.java))
        finish()
    }

    /**
     * Runs on the main dispatcher, resetting the view model's current item to null, then maps the
     * code: "invalidlink" gives pasteValidLinkAlert, "emptybox" gives noItemsInPost, anything else
     * including null gives unableToGetPost.
     */
    override fun onFetchError(error: String?) {
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.currentItem.value = null
            Toast.makeText(
                this@MainActivity,
                when (error) {
                    "invalidlink" -> {
                        resources.getString(R.string.pasteValidLinkAlert)
                    }

                    "emptybox" -> {
                        resources.getString(R.string.noItemsInPost)
                    }

                    else -> {
                        resources.getString(R.string.unableToGetPost)
                    }
                },
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onRefresh() {
        // Home is page 1; with no adapter yet the call returns without doing anything.
        val homeFragment = (pagerAdapter ?: return).getFragmentOrNull(1) as HomeFragment
        homeFragment.refresh()
    }

    override fun onClose() {
        val homeFragment = (pagerAdapter ?: return).getFragmentOrNull(1) as HomeFragment
        // Launched on Home's own lifecycle scope, so the work is tied to the fragment rather than
        // the activity.
        homeFragment.lifecycleScope.launch(Dispatchers.Main) {
            homeFragment.startDownloadUi()
        }
    }

    override fun onBillingError(i: Int, e: Throwable?) {
        Log.e("billing", "onBillingError: " + e?.message)
    }

    override fun onBillingInitialized() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The billing library gets first chance at the result; only results it does not handle
        // reach the default handling.
        val handled: Boolean = bp?.handleActivityResult(requestCode, resultCode, data)!!
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * An open drawer closes first; otherwise the action depends on the current page, and any
     * failure at this level finishes the activity.
     */
    override fun onBackPressed() {
        try {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START)
            } else {
                when (mainViewPager.currentItem) {
                    0 -> {
                        val instaFragment =
                            (pagerAdapter ?: return).getFragmentOrNull(0) as InstagramFragment
                        try {
                            // Web view page: step back in the web view's history, or go to Home
                            // when there is no history or the view cannot be found (the !! throws
                            // and the catch switches tab).
                            if (instaFragment.view?.findViewById<WebView>(R.id.webviewInsta)!!
                                    .canGoBack()
                            ) {
                                instaFragment.view?.findViewById<WebView>(R.id.webviewInsta)!!
                                    .goBack()
                            } else {
                                setCurrentTab(1)
                            }
                        } catch (e: Exception) {
                            setCurrentTab(1)
                        }
                    }

                    1 -> {
                        val homeFragment =
                            (pagerAdapter ?: return).getFragmentOrNull(1) as HomeFragment
                        try {
                            // Home: show the progress view and run runExitTask off the main
                            // thread; only a failure to reach the view finishes the activity
                            // directly.
                            homeFragment.view?.findViewById<ProgressBar>(R.id.progressView)!!.visibility =
                                View.VISIBLE
                            homeFragment.lifecycleScope.launch(Dispatchers.IO) {
                                homeFragment.runExitTask()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            finish()
                        }
                    }

                    2 -> {
                        val dl = (pagerAdapter ?: return).getFragmentOrNull(2) as DownloadedFragment
                        // Downloads: clearSelectionDelayed returns true when it consumed the
                        // press; otherwise go to Home.
                        val handled = dl.clearSelectionDelayed()
                        if (!handled) setCurrentTab(1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    lateinit var networkCallback: ConnectivityManager.NetworkCallback
    var connectivityManager: ConnectivityManager? = null
    var sharedUrl: String? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tinyDB = PreferenceStore(this)
        try {
            val language = Locale.getDefault().language
            // Defaults to the device language; the locale is applied before setContentView so the
            // layout inflates with that locale's strings.
            val selectedLanguage = tinyDB.load("Locale.Helper.Selected.Language", language)
            if (selectedLanguage == null) {
                LocaleHelper.resetLocale(this)
            } else {
                LocaleHelper.setAppLocale(this, selectedLanguage, tinyDB)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setContentView(R.layout.activity_main)
        try {
            // Forces the light theme regardless of the system setting.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
            // The watcher is kept in clipboardWatcher so onDestroy can remove the same instance.
            clipboard?.addPrimaryClipChangedListener(ClipboardWatcher(clipboard, this).also { clipboardWatcher = it })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Both ads start loading at creation; each request returns early for purchasers, when
            // offline, or when remote settings turn it off.
            requestDownloadInterstitial()
            requestSplashInterstitial()
        } catch (e: Exception) {
            e.printStackTrace()
        }

//      Null unless opened by a VIEW or SEND intent carrying text/plain
        val intent = getIntent()
        sharedUrl = extractSharedUrl(intent)

        try {
            connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // This activity is the billing handler, so purchase and error callbacks arrive in the
            // overrides above.
            bp = BillingProcessor(this, resources.getString(R.string.pricingApiKey), this)
            bp?.initialize()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // On each creation, download rows left as resumed, pending or internet error are
                // rewritten to "status error"; the database write runs on the IO dispatcher.
                val dao = viewModel.repository.database.downloadDao()
                dao.updateProgressStatuses(
                    listOf("resumed","status pending","status internet error"),
                    "status error"
                    ,false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The version label is set from a literal, not read from the package.
        txt_version.text = "1.1.0"
        // Each drawer button gets its own listener object holding this activity.
        btn_howtodownload.setOnClickListener(HowToDownloadClickListener(this))
        btn_rateus.setOnClickListener(MainActivityClickListener(this))
        btn_settings.setOnClickListener(SettingsClickListener(this))
        btn_share.setOnClickListener(ShareClickListener(this))
        btn_privacypolicy.setOnClickListener(PrivacyPolicyClickListener(this))
    }

    /**
     * Gate order: purchase, connectivity, in-flight load, earlier failure, remote setting; a load
     * starts only when all pass and no ad is held. Every exception, including a null remote
     * setting at the !!, is printed and swallowed.
     */
    fun requestDownloadInterstitial() {
        try {
            if (CommonFunctions.hasPurchase(this)) return
            if (!CommonFunctions.isInternetConnected(this)) return
            Log.e("adMain", "requestNewDownloadInterstitial: adsRequested-> $downloadAdRequested")
            if (downloadAdRequested) return
            if (downloadAdShown) return
            if (!viewModel.repository.getRemoteAdSettings()?.download_Interstitial?.show!!) {
                return
            }
            if (downloadInterstitialAd == null) {
                downloadAdRequested = true
                InterstitialAdHelper(this).loadAd(
                    resources.getString(R.string.Download_int),
                    object : InterstitialAdHelper.AdListener {
                        override fun onAdReady(ad: InterstitialAd) {
                            // Stored before listeners are told, so they can read
                            // downloadInterstitialAd directly.
                            this@MainActivity.downloadInterstitialAd = ad
                            for (listener in downloadAdListeners) listener.onAdReady(ad)
                        }

                        override fun onAdFailed() {
                            // An online failure marks the slot as shown and blocks later requests;
                            // an offline failure leaves it free so a later call can retry.
                            if (isConnectedNow()) downloadAdShown = true
                            downloadAdRequested = false
                            downloadInterstitialAd = null
                            for (listener in downloadAdListeners) listener.onAdFailed()
                        }

                        override fun onAdDismissed() {
                            downloadAdRequested = false
                            downloadInterstitialAd = null
                            // The slot is cleared and the next ad requested at once, before
                            // listeners hear of the dismissal.
                            requestDownloadInterstitial()
                            for (listener in downloadAdListeners) listener.onAdDismissed()
                        }

                        override fun onAdDisplayed() {
                            // The ad takes the place of any dialog on screen.
                            dialog?.dismiss()
                            for (listener in downloadAdListeners) listener.onAdDisplayed()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same gates as the download request but with no surrounding try, so a null remote setting
     * throws to the caller; onCreate and onNewIntent wrap their calls.
     */
    fun requestSplashInterstitial() {
        if (CommonFunctions.hasPurchase(this)) return
        if (!CommonFunctions.isInternetConnected(this)) return
        Log.e("adMain", "requestNewBackpressedInterstitial: adsRequested-> $splashAdRequested")
        if (splashAdRequested) return
        if (splashAdShown) return
        if (!viewModel.repository.getRemoteAdSettings()?.splash_Interstitial?.show!!) {
            return
        }
        if (splashInterstitialAd == null) {
            splashAdRequested = true
            InterstitialAdHelper(this).loadAd(
                resources.getString(R.string.Splash_Int),
                object : InterstitialAdHelper.AdListener {
                    override fun onAdReady(ad: InterstitialAd) {
                        this@MainActivity.splashInterstitialAd = ad
                        interstitialListener?.onAdReady(ad)
                    }

                    override fun onAdFailed() {
                        // splashAdShown is set on every failure, so further splash requests stop
                        // either way; the online test only decides whether splashAdRequested is
                        // cleared.
                        if (isConnectedNow()) splashAdRequested = false
                        splashAdShown = true
                        splashInterstitialAd = null
                        interstitialListener?.onAdFailed()
                    }

                    override fun onAdDismissed() {
                        splashAdRequested = false
                        splashInterstitialAd = null
                        // Clears the slot and loads the next splash ad before telling the
                        // listener.
                        requestSplashInterstitial()
                        interstitialListener?.onAdDismissed()
                    }

                    override fun onAdDisplayed() {
                        interstitialListener?.onAdDisplayed()
                    }
                }
            )
        }
    }


    /**
     * Releases what onCreate acquired, the clipboard listener and the billing connection, and
     * destroys the held download ad.
     */
    override fun onDestroy() {
        (getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager)?.removePrimaryClipChangedListener(clipboardWatcher)
        bp?.release()
        downloadInterstitialAd?.destroy()
        super.onDestroy()
    }

    /** downloadInterstitialAd for the Java callers that read it through a getter. */
    fun getDownloadInterstitialAd(): InterstitialAd? = downloadInterstitialAd

    /**
     * On API 23 and later the active network counts only with a cellular, Wi-Fi or Ethernet
     * transport, so a network offering only Bluetooth returns false; older versions use the
     * NetworkInfo check.
     */
    private fun isConnectedNow(): Boolean {
        val connectivityManager: ConnectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            return if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                return true
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                return true
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                return true
            } else false
        } else {
            return connectivityManager.activeNetworkInfo?.isConnected ?: false
        }
    }

    /**
     * Does nothing when no dialog is held; otherwise dismisses and forgets it, and when shows is
     * true asks the user to connect.
     */
    fun hideDialog(shows: Boolean) {
        if (this.dialog != null) {
            this.dialog?.dismiss()
            this.dialog = null
            if (shows) {
                Toast.makeText(
                    this@MainActivity,
                    resources.getString(R.string.connectInternet),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Returns EXTRA_TEXT only for VIEW or SEND with type text/plain. The string templates turn a
     * null action or type into "null", which matches neither; a missing extra becomes the text
     * "null" through toString.
     */
    private fun extractSharedUrl(intent: Intent): String? {
        var action = "${intent.action}"
        var type = "${intent.type}"
        if (action == Intent.ACTION_VIEW || action == Intent.ACTION_SEND) {
            if (type == "text/plain") {
                return intent.getStringExtra(Intent.EXTRA_TEXT).toString()
            } else {
                return null
            }
        } else {
            return null
        }
    }


    override fun onResume() {
        super.onResume()
        // A new callback object on each resume; onPause unregisters this same instance.
        this.networkCallback = NetworkStateCallback(this)
        // API 24 and later follow the default network; older versions listen for any network with
        // internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        } else {
            connectivityManager?.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build(),
                networkCallback
            )
        }

        // True when the content view or its root view is missing.
        fun isViewLost(content: View?): Boolean {
            content ?: run {
                Log.w("isViewLost", "content null");return true
            }
            content.rootView ?: run {Log.w("isViewLost", "rootview null");return true}
            Log.w("isViewLost", "no all OK")
            return false
        }

        val activityNeedsRecreate = isViewLost(findViewById(android.R.id.content))
        // Only later resumes recreate; on the first resume a missing view is left alone.
        if (activityNeedsRecreate && !firstResume) {
            recreate(); return
        }
        // The first resume builds the pager; later resumes rebuild it only when Home's view no
        // longer yields a progressView.
        val adapter = pagerAdapter
        if (adapter != null) {
            (adapter.getFragmentOrNull(1) as HomeFragment?)?.let {
                val progressView = it.view?.findViewById<View>(R.id.progressView)
                if (progressView == null) {
                    Toast.makeText(this, "Setting up new viewpager", Toast.LENGTH_SHORT).show()
                    setupViewPager()
                }
            }
        } else {
            setupViewPager()
        }
        Log.d("resume", "onResume: viewmodel-> $viewModel")
        // Posting runs the clipboard check on the main thread after the view work already queued.
        findViewById<ViewPager2>(R.id.mainViewPager).post(SafeRunnable(ClipboardCheckTask(this)))
        firstResume = false
    }

    /**
     * Declared after onResume but initialized with the object, so it is true on the first
     * onResume.
     */
    private var firstResume = true

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        connectivityManager?.unregisterNetworkCallback(this.networkCallback)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Log.e("ontrim", "onTrimMemory: $level")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent closes open dialog fragments, restarts stalled ad loads, records any shared
        // URL and returns to Home.
        CommonFunctions.dismissDialogFragments(supportFragmentManager)
        try {
            // A load marked requested without a loaded ad is abandoned and restarted; if the ad
            // object is still null the !! throws and the catch leaves the flags unchanged.
            if (downloadAdRequested && !downloadInterstitialAd?.isAdLoaded!!) {
                downloadAdRequested = false
                downloadInterstitialAd = null
                requestDownloadInterstitial()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (splashAdRequested && !splashInterstitialAd?.isAdLoaded!!) {
                splashAdRequested = false
                splashInterstitialAd = null
                requestSplashInterstitial()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An intent without shared text sets sharedUrl to null, replacing any earlier value.
        sharedUrl = intent?.let { extractSharedUrl(it) }

        // Switch to Home tab if not already there
        if (mainViewPager.currentItem != 1) {
            setCurrentTab(1)
        }
        // Logged on every new intent, whatever it carries.
        viewModel.repository.logEvent("share intent", "media downloaded from")
    }

    fun setCurrentTab(i: Int) {
        mainViewPager.currentItem = i
    }

    /**
     * Shows the user's posts and stories as a dialog fragment with the slide animation, under the
     * tag userpoststoriesdf.
     */
    fun openUserStories(user: FrequentUser) {
        val f = UserPostStoriesFragment()
        f.setUser(user)
        f.animationStyle = R.style.SlideStyle
        f.show(supportFragmentManager, "userpoststoriesdf")
    }

    /**
     * Hands out prebuilt instances, so createFragment returns the same object for a position every
     * time. getFragmentOrNull returns the fragment the pager holds under its tag "f" + position,
     * which after the activity is recreated is a restored one, else the prebuilt one; it returns
     * null only for an out-of-range position.
     */
    class MainPagerAdapter(
        private val fragments: List<Fragment>,
        private val activity: MainActivity
    ) : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]

        fun getFragmentOrNull(position: Int): Fragment? {
            return try {
                activity.supportFragmentManager.findFragmentByTag("f$position") ?: fragments[position]
            } catch (_: Exception) {
                null
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
