/*
 * Shows one of three states in a single layout: a login prompt, a no-internet notice, or a WebView
 * that loads the base page and feeds post HTML to a shared MainViewModel through the "dataGet"
 * JavaScript interface. onViewCreated configures the WebView, installs InstagramWebClient,
 * registers a network callback and wires the buttons, then loads the page and calls updateLoginUi.
 * updateLoginUi picks the state from a stored login flag and the current network, and marks a
 * reload as pending while the login prompt shows. onResume repeats that check when the pager is on
 * page 0, and onDestroyView unregisters the callback.
 */
package app.ui.listeners

import android.content.Context
import android.content.SharedPreferences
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
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import app.viewmodel.MainViewModel
import app.network.ServiceHosts
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Utils.WebViewInterface
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NoConnectionFragment : Fragment() {

    /**
     * Koin's sharedViewModel scopes it to the activity, so the WebView bridge and other fragments
     * of that activity share one instance.
     */
    val viewModel: MainViewModel by sharedViewModel()

    /**
     * Set once the WebView has been shown; from then on a lost connection leaves the WebView on
     * screen instead of switching to the no-internet notice. Nothing here sets it back to false.
     */
    @JvmField
    var webViewVisible=false
    /**
     * True while the login prompt is showing; the next connected, logged-in updateLoginUi reloads
     * the base page and clears it.
     */
    private var loadPending=false

    /**
     * Taken from MainActivity and used both to register and to unregister networkCallback.
     */
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null


    /**
     * Records whether no network was found when the view was created; this class does not update
     * it later.
     */
    @JvmField
     var noInternet=false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
// Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_instagram, container, false)
    }

    /**
     * Reads the stored login flag and, for a logged-in user, the live network state, then toggles
     * the login layout, the no-internet notice and the WebView. Example: logged in and offline on
     * first show gives the notice; if the WebView had already been shown, nothing changes and the
     * last page stays.
     */
    fun updateLoginUi(){

        val pref: SharedPreferences =  PreferenceManager.getDefaultSharedPreferences(requireContext())

        val login_statusVisible: Boolean =
            pref.getBoolean("islogedin", false)

        if(login_statusVisible)
        {
            var connected = false

            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Same three-transport test as LoginCheckCoroutine; null capabilities means there is
            // no active network.
            if (Build.VERSION.SDK_INT >= 23) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    if(networkCapabilities == null)
                    connected = false
                    else {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                            connected = true
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                            connected = true
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                            connected = true
                        }
                    }

            }
            else {
                val networkInfo =
                    connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    connected = true
                }
            }


            if(connected)
            {
                requireView().findViewById<LinearLayout>(R.id.layout_login).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.txt_internet).visibility = View.GONE
                requireView().findViewById<View>(R.id.webviewInsta)
                    .visibility = View.VISIBLE
                webViewVisible=true
                // Reloads only when the login prompt was shown earlier, because onViewCreated
                // already loaded the page once.
                if(loadPending)
                {
                    requireView().findViewById<WebView>(R.id.webviewInsta).loadUrl(ServiceHosts.rewrite(resources.getString(R.string.baseUrl_Insta)))
                }
                loadPending=false
            }
            else
            {
                if(!webViewVisible)
                {
                    requireView().findViewById<LinearLayout>(R.id.layout_login).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.txt_internet).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.webviewInsta)
                        .visibility = View.GONE

                }


            }


        }
        else
        {
            // Not logged in: the login prompt shows whatever the network state is, and a reload is
            // queued for when the user is logged in and connected.
            requireView().findViewById<LinearLayout>(R.id.layout_login).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.txt_internet).visibility = View.GONE
            requireView().findViewById<View>(R.id.webviewInsta)
                .visibility = View.GONE
            loadPending=true
        }
    }


    override fun onDestroyView() {
        // Unregisters on the same manager used for registering; if no activity was present at
        // creation the manager is null and this does nothing.
        networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        super.onDestroyView()
    }

    override fun onPause(){
        super.onPause()
        // Pauses the WebView along with the fragment; if the view is already gone, requireView
        // throws and the error is ignored.
        try {
            requireView().findViewById<WebView>(R.id.webviewInsta)
                .onPause()
        }catch (e:Exception){ }
    }

    override fun onResume() {
        super.onResume()
        if(activity != null) {
            // Refreshes the login UI only when the pager shows page 0; ResumeWebViewRunnable is
            // posted 300 ms later either way.
            if((activity as MainActivity).findViewById<ViewPager2>(R.id.mainViewPager).currentItem ==0)
            {
                updateLoginUi()
            }
            Handler(Looper.getMainLooper()).postDelayed(ResumeWebViewRunnable(this), 300)
        }
    }


    companion object {

        @JvmField
        val INITIAL_STATE=0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Made visible each time the view is created.
        requireView().findViewById<LinearLayout>(R.id.txt_loginmsg).visibility=View.VISIBLE

            var connected = false
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= 23) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if(networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                        connected = true
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                        connected = true
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                        connected = true
                    }
                }

            }
            else {
                val networkInfo =
                    connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    connected = true
                }
            }

        // A snapshot of connectivity at view creation, not kept current.
        noInternet=!connected



        // Reuses MainActivity's manager; without an activity the callback is still created but
        // never registered.
        if(activity != null) this.connectivityManager = (activity as MainActivity).connectivityManager
         networkCallback = NetworkStateCallback(this)
        var networkRequest: NetworkRequest? = null
        // API 24 and up follows the system default network; older versions listen for any network
        // with the internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback?.let { this.connectivityManager?.registerDefaultNetworkCallback(it) }
        } else {
            networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            this.connectivityManager?.registerNetworkCallback(networkRequest, networkCallback!!)
        }

        requireView().findViewById<TextView>(R.id.btn_connectInternet).setOnClickListener(WifiSettingsClickListener3(this))
        requireView().findViewById<TextView>(R.id.btn_whyneedlogin_switch).setOnClickListener(LoginMsgToggleClick(this))
        requireView().findViewById<TextView>(R.id.btn_loginInsta).setOnClickListener(ScopeLaunchClick(this))


        val webSettings: WebSettings = requireView().findViewById<WebView>(R.id.webviewInsta).settings
        // JavaScript is needed for the injected scripts and the dataGet bridge; DOM storage lets
        // the page use local and session storage.
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Sends a fixed mobile browser user agent instead of the WebView default.
        webSettings.userAgentString =
            "Mozilla/5.0 (Linux; Android 6.0.1; SM-J500M Build/MMB29M) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Mobile Safari/537.36"
        webSettings.domStorageEnabled = true
        // File access is switched off, including access from file URLs.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccess = false
        webSettings.builtInZoomControls = true
        webSettings.setAppCacheEnabled(true)

        // The client is set before the first load below so its callbacks run for that page.
        requireView().findViewById<WebView>(R.id.webviewInsta).webViewClient=InstagramWebClient(this)
        // Registered under "dataGet", the name the injected scripts call; the interface applies to
        // pages loaded afterwards, so it comes before loadUrl.
        requireView().findViewById<WebView>(R.id.webviewInsta).addJavascriptInterface(WebViewInterface(
            requireActivity(), requireView().findViewById(R.id.webviewInsta),viewModel),"dataGet")

        // Loads the base URL after ServiceHosts.rewrite; this happens even when the user is not
        // logged in, and updateLoginUi then hides the WebView.
        requireView().findViewById<WebView>(R.id.webviewInsta).loadUrl(ServiceHosts.rewrite(resources.getString(R.string.baseUrl_Insta)))

        // Picks the visible state right after the first load starts.
        updateLoginUi()


    }

}
