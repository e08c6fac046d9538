/*
 * Records a user's name, id, privacy flag and picture URL, stamped with a time; only timeStamp is
 * immutable, and the companion builds an instance from a story edge.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities

import androidx.annotation.Keep
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX
import java.io.Serializable

@Keep
data class FrequentUser(
    var full_name: String,
    var id: String = "",
    var is_private: Boolean,
    var profile_pic_url: String,
    var username: String,
    val timeStamp: Long
) : Serializable {
    companion object {
        /**
         * Copies the owner fields of the edge's node; full_name takes the username, is_private is
         * always false and timeStamp is the current epoch milliseconds.
         */
        fun fromStoryEdge(storyEdgeX: EdgeX): FrequentUser {
            return FrequentUser(
                full_name = storyEdgeX.node.owner.username,
                id = storyEdgeX.node.owner.id,
                is_private = false,
                profile_pic_url = storyEdgeX.node.owner.profile_pic_url,
                username = storyEdgeX.node.owner.username,
                timeStamp = System.currentTimeMillis()
            )
        }
    }
}
