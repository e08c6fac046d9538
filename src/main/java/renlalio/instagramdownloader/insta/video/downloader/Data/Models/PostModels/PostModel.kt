package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Gson target of a post page's JSON (/p/<code>/?__a=1): graphql.shortcode_media.
 */
@Keep
data class PostModel(
    val graphql: Graphql
) : Serializable
