/*
 * Pairs a username with two integers, start and end, which are not validated.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.UserInfoModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ProfileContextLinksWithUserId(
    val end: Int,
    val start: Int,
    val username: String
) : Serializable
