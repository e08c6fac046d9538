package app.ui.listeners

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.data.models.local.LocalUpdateProgressModel

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.DownloadableLink
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.LinkType
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity

class DownloadRetryClickListener(
	private val fragment: DownloadedFragment,
	private val parentHolder: DownloadedFragment.ProgressAdapter,
	private val item: LocalUpdateProgressModel,
	private val itemHolder: DownloadedFragment.ProgressAdapter.ProgressViewHolder
) : View.OnClickListener {

	override fun onClick(view: View) {
		val connectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		// On API 23 and up, only cellular, Wi-Fi or Ethernet transports count as connected; no
		// active network or any other transport counts as offline.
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
			// Older APIs use NetworkInfo, where a null active network means offline.
			val networkInfo = connectivityManager.activeNetworkInfo
			networkInfo?.isConnected == true
		}

		if (!connected)
			Toast.makeText(fragment.requireContext(), fragment.resources.getString(R.string.connectInternet), Toast.LENGTH_SHORT).show()
		else {
			// The item is re-registered as downloading and its old progress entry is dropped
			// before the download is requested.
			parentHolder.downloadIds.add(item.itemId)
			fragment.progressById.remove(item.itemId)
			// With no activity attached, no download starts, but the row below still switches to
			// the resuming state. The activity must be a MainActivity or the cast throws.
			fragment.activity?.also { activity ->
				fragment.viewModel.downloadByUrl(
					DownloadableLink(
						item.shortCode,
						null,
						when (item.itemType) {
							"post" -> "https://www.instagram.com/p/${item.shortCode}/?__a=1"
							"story", "own story" -> "https://i.instagram.com/api/v1/media/${item.itemId}/info"
							else -> null
						},
						if (item.itemType == "post") LinkType.PRIVATE_PHOTO_VIDEO else LinkType.PUBLIC_STORY
					),
					parentActivity = activity,
					isRedownload = true,
					isResume = false,
					hasPermissions = activity as MainActivity
				)
			}
			// The retry button is hidden and the resuming text shown without waiting for the
			// download to report back.
			itemHolder.retryButton.visibility = View.GONE
			itemHolder.interruptedText.text = fragment.resources.getString(R.string.resumingDownload)
			itemHolder.interruptedText.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.progress))
			parentHolder.notifyDataSetChanged()
		}
	}
}
