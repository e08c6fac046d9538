/*
 * Describes one downloaded item: type code, ids, short code, optional text, image path and flags,
 * plus a timestamp; id defaults to 0 when not given.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MainDownloadedItemDbModel(
    val timeStamp: Long,
    val itemType: Int,
    val itemId: String,
    val ownerId: String,
    val shortCode: String,
    val title: String?,
    val caption: String?,
    val displayImagePath: String?,
    val profileImageUrl: String?,
    val isVideo: Boolean?,
    val isMultiple: Boolean?,
    val id: Long = 0
) : Serializable
