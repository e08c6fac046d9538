/*
 * Wraps a status string together with one non-null User value.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.UserInfoModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserInfoModel(
    val status: String,
    val user: User
) : Serializable
