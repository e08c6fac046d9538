/*
 * Holds one reel's story items as Gson parses them; items is null when omitted.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels

import androidx.annotation.Keep

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item

import java.io.Serializable

@Keep
data class ReelsMedia(
    val items: List<Item>?
) : Serializable
