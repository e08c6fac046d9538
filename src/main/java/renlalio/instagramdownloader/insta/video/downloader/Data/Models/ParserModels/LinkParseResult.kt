/*
 * Holds the media URLs, caption and author details parsed from one post link, and is Serializable
 * so it can be passed between components. Photos and videos sit in two mutable lists that size(),
 * isEmpty(), clear() and isPhotoAndUrl() treat as one sequence, photos first. Equality depends
 * only on postId.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LinkParseResult(
    var originalUrl: String? = null,
    var tags: MutableList<String> = arrayListOf(),
    var videoUrls: MutableList<String> = arrayListOf(),
    var photoUrls: MutableList<String> = arrayListOf(),
    var isBatch: Boolean = false,
    var caption: String? = null,
    var userName: String? = null,
    var profileUrl: String? = null,
    var postId: String? = null,
    var displayUrl: String? = null,
    var postPath : String ?= null,
) : Serializable {

    /**
     * Declared outside the primary constructor, so the generated copy, toString and componentN
     * functions leave it out.
     */
    var id: Long = 0

    /**
     * Shares the source's list instances instead of copying them, and leaves postId, displayUrl,
     * postPath and id at their defaults.
     */
    constructor(result: LinkParseResult) : this(
        originalUrl = result.originalUrl,
        tags = result.tags,
        videoUrls = result.videoUrls,
        photoUrls = result.photoUrls,
        isBatch = result.isBatch,
        caption = result.caption,
        userName = result.userName,
        profileUrl = result.profileUrl
    )

    fun isVideoPost(): Boolean {
        return photoUrls.isEmpty() && videoUrls.isNotEmpty()
    }

    fun size(): Int = if (isEmpty()) {
        0
    } else {
        photoUrls.size + videoUrls.size
    }

    fun clear() {
        photoUrls.clear()
        videoUrls.clear()
    }

    override fun equals(other: Any?): Boolean {
        return other is LinkParseResult && other.postId == postId
    }

    fun isEmpty(): Boolean {
        return photoUrls.isEmpty() && videoUrls.isEmpty()
    }

    // Positions cover the photos first, then the videos.
    fun isPhotoAndUrl(position: Int): Pair<Boolean, String> {
        val isPhoto = position < photoUrls.size
        var index = position
        val list = if (position < photoUrls.size) {
            photoUrls
        } else {
            index -= photoUrls.size
            videoUrls
        }
        return Pair(isPhoto, list[index])
    }


}
