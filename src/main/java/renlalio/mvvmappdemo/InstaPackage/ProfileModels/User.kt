/*
 * The profile of a profile page's JSON: name, id, privacy flag, picture and one page of its posts,
 * whose page_info carries the cursor of the next page.
 */
package renlalio.mvvmappdemo.InstaPackage.ProfileModels

import androidx.annotation.Keep

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels.EdgeOwnerToTimelineMedia

import java.io.Serializable

@Keep
data class User(
    val edge_owner_to_timeline_media: EdgeOwnerToTimelineMedia,
    val full_name: String,
    val id: String,
    val is_private: Boolean,
    val profile_pic_url: String
) : Serializable
