/*
 * Prepares the own-stories screen. It loads the logged-in user off the main thread, switches the
 * layout to its data view, then checks for a usable network. With a connection it hands over to
 * the fragment's story refresh. Without one it ends the loading state, shows a warning and a
 * toast, and hides the bottom and login sections. It must run from a coroutine while the fragment
 * is attached and has its view, since every step goes through requireView or requireContext.
 */
package app.ui.ownstories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class OwnStoriesInitCoroutine(private val fragment: OwnStoriesFragment) {
    suspend fun run() {

        // The query runs on the IO dispatcher, and await suspends this coroutine until ownProfile
        // is set, so the view changes below always follow the lookup.
        fragment.ownProfile =
            fragment.lifecycleScope.async(Dispatchers.IO) { fragment.viewModel.getLoggedInUser() }
                .await()
        fragment.requireView().findViewById<RelativeLayout>(R.id.btm).visibility = View.GONE
        fragment.requireView().findViewById<LinearLayout>(R.id.layout_login).visibility = View.GONE
        fragment.requireView().findViewById<ConstraintLayout>(R.id.layout_data).visibility =
            View.VISIBLE

        var networkConnection: Boolean =false
        val connectivityManager =
            fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;
        // From API 23 the active network's capabilities decide: cellular, Wi-Fi or Ethernet counts
        // as online, while null capabilities or any other transport count as offline. Older
        // versions fall back to the connected flag of the active NetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            networkConnection = when {
                capabilities == null -> false
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                    true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                    true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                    true
                }
                else -> {
                    false
                }
            }
        } else {
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                networkConnection = true
            }
            else{
                networkConnection=false
            }
        }

        if(!networkConnection) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.resources.getString(R.string.connectInternet),
                Toast.LENGTH_SHORT
            ).show()
            // Loading is turned off here because this branch never reaches refreshStories.
            fragment.setLoading(false)
            fragment.requireView().findViewById<LinearLayout>(R.id.txt_warning).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<RelativeLayout>(R.id.btm).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.layout_login).visibility = View.GONE

        }
        else{
            fragment.refreshStories()

        }
    }
}
