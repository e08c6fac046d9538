/*
 * Handles a click on a StoryFragment view by checking for a usable network, then either opening
 * LoginActivity or showing a short toast that asks the user to connect. On API 23 and newer it
 * reads the active network's capabilities; on older devices it uses the NetworkInfo connected
 * flag. Nothing is kept between clicks, so every click checks again.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity

class InternetCheckClickListener(private val fragment: StoryFragment): View.OnClickListener {
    override fun onClick(concrete: View?) {
        var result = true
        val connectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork and getNetworkCapabilities exist only from API 23 (M), so older devices
        // take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // The first matching transport decides. A network without cellular, Wi-Fi or Ethernet
            // transport falls to else and counts as offline.
            result = when {
                // No active network, or one with no reported capabilities, counts as offline.
                capabilities == null -> false
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    Log.i("Internet","NetworkCapabilities.TRANSPORT_CELLULAR")
                    true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    Log.i("Internet","NetworkCapabilities.TRANSPORT_WIFI")
                    true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    Log.i("Internet","NetworkCapabilities.TRANSPORT_ETHERNET")
                    true
                }
                else -> false
            }
        } else {
            val activeNetwork = connectivityManager.activeNetworkInfo
            // Online only when a NetworkInfo exists and reports isConnected.
            result = !(activeNetwork == null || !activeNetwork.isConnected)
        }

        if (!result) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.resources.getString(R.string.connectInternet),
                Toast.LENGTH_SHORT
            ).show()
        }else{
            // Starts login from the fragment's host activity; requireActivity throws if the
            // fragment is not attached.
            fragment.requireActivity().startActivity(Intent(fragment.requireActivity(),LoginActivity::class.java))
        }
    }
}
