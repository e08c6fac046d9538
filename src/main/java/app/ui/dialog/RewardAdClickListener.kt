/*
 * Handles a click asking for a rewarded video ad in the add-downloads dialog. When offline, it
 * shows a toast and dismisses the dialog. When online, the view model's state picks one of three
 * paths: a loaded ad shows the watch button, an idle state starts a new ad load, and a load
 * already running shows the loading layout. Each online path sets a fresh RewardedAdListener as
 * the download state's callback.
 */
package app.ui.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.ads.AdExperienceType
import com.facebook.ads.RewardedVideoAd

import app.ads.RewardedVideoAdLoadListener
import renlalio.instagramdownloader.insta.video.downloader.R

class RewardAdClickListener(private val fragment: AddDownloadsDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adListener = fragment.adListener
        if (null != adListener) {
            // The dialog's previous listener is removed from the host activity's list before a new
            // listener is built below.
            fragment.hostActivity.downloadAdListeners.remove(adListener)
        }

        val rewadedVideoAdLstener = RewardedAdListener(fragment)
        // Gives false when the dialog has no context; the trailing elvis also turns a null result
        // from the older-API path into false.
        var isNetworkConnected = run {
            val context = fragment.context ?: return@run false
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and up, only a cellular, Wi-Fi or Ethernet transport counts as connected;
            // null capabilities or any other transport gives false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                return@run capabilities?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                            true
                        }
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                            true
                        }

                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                            true
                        }
                        else -> false
                    }
                } ?: false
            }
            // Reached only below API 23, because the branch above always returns.
            val activeNetwork: android.net.NetworkInfo? = connectivityManager.activeNetworkInfo
            return@run activeNetwork?.isConnected

        } ?: false

        if (isNetworkConnected) {
            if (null != fragment.viewModel.rewardedAd.value) {
                fragment.findViewById<TextView>(R.id.btn_watch).visibility = View.VISIBLE
                fragment.findViewById<ConstraintLayout>(R.id.layout_loading).visibility =
                    View.INVISIBLE
            } else if (!fragment.viewModel.isLoading) {

                // No ad is held and no load is running, so a new load starts here.
                fragment.findViewById<TextView>(R.id.btn_watch).visibility = View.INVISIBLE
                fragment.findViewById<ConstraintLayout>(R.id.layout_loading).visibility =
                    View.VISIBLE
                val utils = fragment.viewModel.getDownloadState()
                val context = fragment.activity
                val adId = context.resources.getString(R.string.Rewarded_video_ad)

                // Start loading a new rewarded video ad
                utils.callback = rewadedVideoAdLstener
                val rewardedVideoAd = RewardedVideoAd(context, adId)
                // The ad object is kept in the download state so it outlives this click.
                utils.rewardedVideoAd = rewardedVideoAd
                val loadListener = RewardedVideoAdLoadListener(utils, fragment.viewModel)
                rewardedVideoAd.loadAd(
                    rewardedVideoAd.buildLoadAdConfig()
                        ?.withAdListener(loadListener)
                        ?.withAdExperience(AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL)
                        ?.build()
                )

                // Marks the load as started; if isLoading then reads true, a repeat click takes
                // the waiting branch instead of starting a second load.
                fragment.viewModel.setLoadingTrue()
                fragment.findViewById<LinearLayout>(R.id.layout_6up_main).visibility = View.VISIBLE
                fragment.findViewById<LinearLayout>(R.id.layout_noVideo).visibility = View.GONE
                // Returns early because the closing layout changes are already done just above.
                return
            } else {

                // A load is already running, so only the loading layout is shown and the new
                // callback is attached below.
                fragment.findViewById<TextView>(R.id.btn_watch).visibility = View.INVISIBLE
                fragment.findViewById<ConstraintLayout>(R.id.layout_loading).visibility =
                    View.VISIBLE
            }
            fragment.viewModel.getDownloadState().callback = rewadedVideoAdLstener
        } else {
            Toast.makeText(
                fragment.context,
                fragment.context!!.resources.getString(R.string.connectInternet),
                Toast.LENGTH_SHORT
            ).show()
            // Dismissing does not end the method, so the layout changes below still run.
            fragment.dismiss()
        }
        fragment.findViewById<LinearLayout>(R.id.layout_6up_main).visibility = View.VISIBLE
        fragment.findViewById<LinearLayout>(R.id.layout_noVideo).visibility = View.GONE
    }
}
