package renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Gson target of the reels tray (the stories of the accounts the logged-in user follows).
 */
@Keep
data class OwnStoryModel(
    val tray: List<Tray>?
) : Serializable
