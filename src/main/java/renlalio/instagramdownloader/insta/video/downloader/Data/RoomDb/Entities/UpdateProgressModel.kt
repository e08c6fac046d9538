/*
 * Carries one download's byte counts, status and source details as a Serializable data class, so
 * it can be passed around as a single value.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UpdateProgressModel(
    var totalBytes : Long = 0,
    var currentBytes : Long = 0,
    val downloadId : Int,
    val name : String,
    var status : String,
    var isFromUrl : Boolean,
    var displayUrl : String?,
    var title : String,
    var batchId : String,
    val shortCode : String,
    val itemType : String?,
    val itemGroupId : String?,
    val downloadLink : String?
) : Serializable {

}
