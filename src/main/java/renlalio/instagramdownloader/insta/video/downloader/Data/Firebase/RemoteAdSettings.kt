/*
 * Groups the remote settings of five ad placements under their JSON keys, one RemoteAdDetails per
 * placement.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Firebase

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdSettings(
    @SerializedName("Splash_Interstitial")
    val splash_Interstitial: RemoteAdDetails = RemoteAdDetails(true, 0),
    @SerializedName("Download_Interstitial")
    val download_Interstitial: RemoteAdDetails = RemoteAdDetails(true, 0),
    @SerializedName("Rewarded_Interstitial")
    val Rewarded_Interstitial: RemoteAdDetails = RemoteAdDetails(true, 0),
    @SerializedName("Home_Native")
    val home_Native: RemoteAdDetails = RemoteAdDetails(true, 0),
    @SerializedName("Exit_Native")
    val exit_Native: RemoteAdDetails = RemoteAdDetails(true, 0)
)
