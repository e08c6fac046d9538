/*
 * Maps one ad placement's Gson-named show switch and priority; missing fields default to hidden,
 * zero.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Firebase

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdDetails(
    @SerializedName("show")
    val show: Boolean = false,
    @SerializedName("priority")
    val priority: Int = 0
)
