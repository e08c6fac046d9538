/*
 * Opens the download dialog for one tapped story item, but only when a network connection is
 * present; without one it shows a short toast instead. The dialog gets a LocalStoryModel with
 * exactly one owner and exactly one story item, both built from the adapter's storyMainInfo. The
 * story item also draws on the tapped item.
 */
package app.ui.listeners

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem
import renlalio.instagramdownloader.insta.video.downloader.R

class StoryClickListener(
	private val fragment: StoryFragment,
	private val holder: StoryFragment.PostsAdapter,
	private val item: Item
) : View.OnClickListener {

	override fun onClick(view: View) {
		val connectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		// On API 23 and up, connected means the active network reports a cellular, Wi-Fi or
		// ethernet transport; null capabilities or any other transport count as offline. Older
		// versions use NetworkInfo.isConnected and treat a null result as offline.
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
			// The fragment is both the receiver and an argument of openDownloadDialog.
			// isOwnContent is always true here, whatever story the adapter holds.
			fragment.openDownloadDialog(
				LocalStoryModel(
					owners = listOf(FrequentUser.fromStoryEdge(holder.storyMainInfo)),
					superStoryItemList = arrayListOf(SuperStoryItem.createFromEdge("", item, holder.storyMainInfo))
				),
				fragment,
				isOwnContent = true
			)
		}
	}
}
