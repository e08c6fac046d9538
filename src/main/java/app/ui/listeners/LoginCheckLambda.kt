/*
 * Checks that the device has a usable network before opening the login screen. With no connection
 * a short toast asks the user to connect; otherwise the fragment's pendingInternetCheck flag is
 * set and LoginActivity is started. It also serves as a coroutine block through invoke, which
 * ignores both arguments, runs the check directly and returns Unit.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.widget.Toast
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity
import kotlin.coroutines.Continuation

class LoginCheckLambda(private val fragment: PostsFragment) : (Any?, Any?) -> Any? {

    /**
     * BottomSheetCallback and StartJobClickListener build it as a coroutine block, with a null
     * continuation, and launch it.
     */
    constructor(fragment: PostsFragment, completion: Continuation<*>?) : this(fragment)

    /**
     * The launched block: runs the check on the launching dispatcher and completes.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        // requireContext and requireActivity throw IllegalStateException if the fragment is
        // detached, and nothing here catches it.
        run()
        return Unit
    }

    fun run() {
        val cm = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean
        // activeNetwork and getNetworkCapabilities need API 23 (M), so older devices fall back to
        // NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            // Only cellular, Wi-Fi and Ethernet transports count; no active network, or one with
            // only other transports, is treated as offline.
            isConnected = when {
                networkCapabilities == null -> {
                    false
                }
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
                else -> {
                    false
                }
            }
        } else {
            val activeNetworkInfo = cm.activeNetworkInfo
            isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
        if (!isConnected) {
            Toast.makeText(fragment.requireContext(), fragment.resources.getString(R.string.connectInternet), Toast.LENGTH_SHORT).show()
        } else {
            // The flag is set before startActivity, so it is already true when the login screen
            // opens.
            fragment.pendingInternetCheck = true
            fragment.requireActivity().startActivity(Intent(fragment.requireActivity(), LoginActivity::class.java))
        }
    }

}
