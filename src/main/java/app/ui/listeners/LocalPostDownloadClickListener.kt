/*
 * Handles a click on an own post in PostsFragment. It first checks for a usable network: on API 23
 * and newer through the active network's capabilities, and below that through the NetworkInfo
 * connected flag. When online, it opens PostDownloadFragment as a dialog for this one post. When
 * offline, it shows a short toast asking the user to connect.
 */
package app.ui.listeners

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import app.ui.ownstories.PostDownloadFragment
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.R

class LocalPostDownloadClickListener(private val fragment: PostsFragment, private val localPostModel: LocalPostModel): View.OnClickListener {
    override fun onClick(concrete: View?) {
        var result = true
        val connectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork and getNetworkCapabilities need API 23 (M); older devices use the
        // NetworkInfo path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            result = when {
                // No active network, or no capabilities for it, means offline. A network without
                // cellular, Wi-Fi or Ethernet transport also falls to else and counts as offline.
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
            // True only when a NetworkInfo exists and reports isConnected.
            result = !(activeNetwork == null || !activeNetwork.isConnected)
        }

        if (result) {
            // A new dialog is built on every click and set up for a single own post, with
            // PostsFragment passed in, before it is shown.
            val frag = PostDownloadFragment()
            frag.postModel = localPostModel
            frag.isSinglePost = true
            frag.setFragment(fragment)
            frag.isOwnContent = true
            // The dialog is added to the child fragment manager under the tag downloadfrag, so it
            // is tied to PostsFragment rather than the activity.
            frag.show(fragment.childFragmentManager,"downloadfrag")
        }else{
            Toast.makeText(
                fragment.requireContext(),
                fragment.resources.getString(R.string.connectInternet),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
