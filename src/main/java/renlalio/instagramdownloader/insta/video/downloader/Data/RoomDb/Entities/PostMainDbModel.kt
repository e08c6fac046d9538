/*
 * Holds a post's id, caption, short code and owner id, with the owner id defaulting to empty.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PostMainDbModel(
    var postId: String,
    var caption: String,
    var shortCode: String,
    var ownerId: String = ""
) : Serializable
