package renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Gson target of the graphql user query (include_highlight_reels) that lists a user's
 * highlights under data.user.edge_highlight_reels.edges.
 */
@Keep
data class StoryInfoModel(
    val data: Data
) : Serializable
