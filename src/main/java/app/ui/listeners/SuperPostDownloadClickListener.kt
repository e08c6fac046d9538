/*
 * Handles a click that loads posts for download from PostsFragment. It checks for a usable
 * network: capabilities on API 23 and newer, and the NetworkInfo connected flag on older devices.
 * When offline, it shows the fragment's warning and a short toast. When online, it selects every
 * post in the adapter and starts LoadMorePostsLambda on Dispatchers.IO in the fragment's
 * lifecycleScope.
 */
package app.ui.listeners

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ProfileModels.SuperLocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SuperPostDownloadClickListener(
    private val fragment: PostsFragment,
    private val superPostModel: SuperLocalPostModel
): View.OnClickListener {

    override fun onClick(concrete: View?) {
        var result = true
        val connectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The capabilities API needs API 23 (M); earlier devices use the NetworkInfo branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            result = when {
                // No active network, or none with capabilities, is offline. So is a network
                // without cellular, Wi-Fi or Ethernet transport.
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
            // Online only when a NetworkInfo exists and is connected.
            result = !(activeNetwork == null || !activeNetwork.isConnected)
        }

        if (!result) {
            fragment.showWarning()
            Toast.makeText(
                fragment.requireContext(),
                fragment.resources.getString(R.string.connectInternet),
                Toast.LENGTH_SHORT
            ).show()
        }else{
            // Selection is set on the main thread before the background load starts, so it applies
            // even if that load later fails.
            fragment.postAdapter.setSelectAll(true)
            // lifecycleScope cancels the load once the fragment is destroyed, and exceptions
            // thrown inside it go to fragment.exceptionHandler.
            fragment.lifecycleScope.launch(Dispatchers.IO + fragment.exceptionHandler) {
                // The launched coroutine's own scope is passed on to LoadMorePostsLambda.run.
                LoadMorePostsLambda(fragment, superPostModel).run(this)
            }
        }
    }
}
