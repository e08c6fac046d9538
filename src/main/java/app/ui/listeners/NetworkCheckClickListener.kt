/*
 * Click handler that decides whether the device has a usable network before fetching the user's
 * own stories. With no connection it shows a toast asking the user to connect; otherwise it runs
 * OwnStoriesCoroutine in a coroutine on the fragment's lifecycleScope.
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
import renlalio.instagramdownloader.insta.video.downloader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NetworkCheckClickListener(private val fragment: HomeFragment):View.OnClickListener {
    override fun onClick(view: View?) {
      val context = fragment.context
      // A detached fragment has no context, so it counts as not connected.
      val connected = if (context != null) {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and up, the active network counts as connected only when it uses a cellular,
        // Wi-Fi or Ethernet transport; any other transport, or no active network, gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
          if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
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
            false
          }
        } else {
          // Older APIs fall back to activeNetworkInfo, where a missing network means not
          // connected.
          val networkInfo = connectivityManager.activeNetworkInfo
          networkInfo != null && networkInfo.isConnected
        }
      } else {
        false
      }
      if (!connected){
        Toast.makeText(
          fragment.context, fragment.resources.getString(R.string.connectInternet), Toast.LENGTH_SHORT
        ).show()
      }else{
        // lifecycleScope cancels this job when the fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.Main){
          OwnStoriesCoroutine(fragment).run()
        }
      }
    }
}
