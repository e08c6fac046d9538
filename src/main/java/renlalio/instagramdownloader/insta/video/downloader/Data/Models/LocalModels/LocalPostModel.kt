/*
 * Serializable in-memory post holding id, caption, short code, owner, the media items built by
 * PostContentModel and a downloaded flag.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels

import androidx.annotation.Keep

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser

import java.io.Serializable

@Keep
data class LocalPostModel(
    var postId: String,
    var caption: String,
    var shortCode: String,
    var owner: FrequentUser,
    var postsList: List<PostContentModel>,
    var isDownloaded: Boolean
) : SuperLocalModel(), Serializable {
    /**
     * ITEM_TYPE reads the companion's own JVM class, so its name ends in $Companion rather than
     * naming LocalPostModel.
     */
    companion object {
        // Class name of the companion object
        val ITEM_TYPE: String = javaClass.name
    }
}
