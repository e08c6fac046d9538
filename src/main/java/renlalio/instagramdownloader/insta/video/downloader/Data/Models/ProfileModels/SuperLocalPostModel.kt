package renlalio.instagramdownloader.insta.video.downloader.Data.Models.ProfileModels

import androidx.annotation.Keep

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel

import java.io.Serializable

/**
 * One row of a profile's post grid. modelType 0 is a post and carries localPostModel; modelType 1
 * is the trailing "load more" row, which carries the next page's cursor in nextPageUrl and no post.
 */
@Keep
data class SuperLocalPostModel(
    val modelType: Int,
    val nextPageUrl: String?,
    val userId: String,
    val username: String,
    val localPostModel: LocalPostModel?
) : Serializable
