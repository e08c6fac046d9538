/*
 * Moves the selection of the story strip adapter to the tapped position, but only when a network
 * connection is present; otherwise a short toast asks the user to connect. The connectivity test
 * is the same transport-based check the other listeners here use.
 */
package app.ui.listeners

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast

import renlalio.instagramdownloader.insta.video.downloader.R

class PositionClickListener(
	private val fragment: StoryFragment,
	private val holder: StoryFragment.StoryTopAdapter,
	private val position: Int
) : View.OnClickListener {

	override fun onClick(view: View) {
		val connectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		// From API 23 only cellular, Wi-Fi or ethernet transports count as connected; earlier
		// versions use NetworkInfo.isConnected.
		val connected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			val activeNetwork = connectivityManager.activeNetwork
			val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
			when {
				networkCapabilities == null -> false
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
				else -> false
			}
		} else {
			val networkInfo = connectivityManager.activeNetworkInfo
			networkInfo?.isConnected == true
		}

		if (!connected)
			Toast.makeText(
				fragment.requireContext(),
				fragment.resources.getString(R.string.connectInternet),
				Toast.LENGTH_SHORT
			).show()
		else {
			// Tapping the position that is already selected does nothing. A new position is stored
			// first, then the optional clickListener gets onProgress with it, and a full redraw
			// updates both the old and the new selected item.
			if (holder.selectedIndex != position) {
				holder.selectedIndex = position
				holder.clickListener?.onProgress(position)
				holder.notifyDataSetChanged()
			}
		}
	}
}
