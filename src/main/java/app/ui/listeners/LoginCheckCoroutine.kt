/*
 * Checks whether the device has an active network and, if so, opens LoginActivity from the
 * fragment's activity; otherwise it shows a short toast asking the user to connect. It is shaped
 * as a two-argument function so it can be launched as a coroutine block; invoke ignores both
 * arguments and runs the check synchronously.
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

class LoginCheckCoroutine constructor(
    private val fragment: NoConnectionFragment
    ) : (Any?, Any?) -> Any? {

    /**
     * ScopeLaunchClick builds it as a coroutine block, with a null continuation, and launches it.
     */
    constructor(fragment: NoConnectionFragment, completion: Continuation<*>?) : this(fragment)

    /**
     * The launched block: runs the check on the launching dispatcher and completes.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        invokeSuspend()
        // Unit is the block's result, since the check never suspends.
        return Unit
    }

    fun invokeSuspend(
    ) {
        // Stays false unless a branch below finds a usable network.
        var connected = false

        val connectivityManager =
            fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the capabilities of the active network are read; a null result (no active
        // network) leaves connected false. Only cellular, Wi-Fi and Ethernet transports count, so
        // a network with none of these reads as offline.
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
            // Older devices fall back to the NetworkInfo connected flag.
            val networkInfo =
                connectivityManager.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                connected = true
            }
        }
        if (connected) {
            // requireActivity and requireContext throw if the fragment is detached by the time the
            // block runs.
            fragment.requireActivity().startActivity(Intent(fragment.requireActivity(), LoginActivity::class.java))
        } else {
            Toast.makeText(fragment.requireContext(),fragment.resources.getString(R.string.connectInternet),Toast.LENGTH_SHORT).show()
        }
    }
}
