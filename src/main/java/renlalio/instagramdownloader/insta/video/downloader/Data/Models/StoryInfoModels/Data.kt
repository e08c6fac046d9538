/*
 * The data object of StoryInfoModel, holding the user whose highlights were queried.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Data(
    val user: User
) : Serializable
