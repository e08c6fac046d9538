package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A page of a profile's posts: data.user.edge_owner_to_timeline_media of the graphql query, and
 * graphql.user.edge_owner_to_timeline_media of the profile JSON (UserProfileModel).
 */
@Keep
data class EdgeOwnerToTimelineMedia(
    val edges: List<TimelineEdge>,
    val page_info: PageInfo
) : Serializable
