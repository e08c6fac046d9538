/*
 * Handles a tap on a story tray entry. It first checks for a usable network. If one is found, it
 * makes this entry's group the adapter's selection, tells the progress listener and redraws the
 * list; otherwise it shows a short toast asking the user to connect. On API 23 and later, a
 * network counts only if the active one reports cellular, Wi-Fi or Ethernet transport. Older
 * versions fall back to the connected flag of the active NetworkInfo.
 */
package app.ui.ownstories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import renlalio.instagramdownloader.insta.video.downloader.R

class ConnectivityClickListener(private val fragment: OwnStoriesFragment, private val holder: OwnStoriesFragment.TrayAdapter, private val groupIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        var connected = false
        val cm = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getNetworkCapabilities returns null when there is no active network, and the else
            // branch treats that as offline.
            val net = cm.getNetworkCapabilities(cm.getActiveNetwork())
            if (net != null) {
                if (net.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                    true
                } else {
                    if (net.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                        true
                    } else {
                        if (net.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                            true
                        } else {
                            false
                        }
                    }
                }
            } else {
                false
            }
        } else {
            val activeNetwork = cm.getActiveNetworkInfo()
            activeNetwork != null && activeNetwork.isConnected
        }
        if (connected) {
            // Tapping the group that is already selected does nothing, so the listener is not
            // called again and the list is not rebound.
            if (holder.selected_index != groupIndex) {
                holder.selected_index = groupIndex
                holder.progressListener?.onProgress(groupIndex)
                holder.notifyDataSetChanged()
            }
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getResources().getString(R.string.connectInternet), Toast.LENGTH_SHORT).show()
        }
    }

}
