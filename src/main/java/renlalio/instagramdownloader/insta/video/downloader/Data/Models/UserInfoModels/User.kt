/*
 * User info reduced to two fields: the profile picture url and the username.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.UserInfoModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class User(
    val profile_pic_url: String,
    val username: String
) : Serializable
