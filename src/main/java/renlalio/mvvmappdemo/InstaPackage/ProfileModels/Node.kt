package renlalio.mvvmappdemo.InstaPackage.ProfileModels

import androidx.annotation.Keep

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels.EdgeMediaToCaption

import java.io.Serializable

/**
 * One post of a profile's timeline. edge_sidecar_to_children is present only for multi-item
 * posts; video_url only for videos.
 */
@Keep
data class Node(
    val display_url: String,
    val edge_media_to_caption: EdgeMediaToCaption,
    val edge_sidecar_to_children: EdgeSidecarToChildren?,
    val id: String,
    val is_video: Boolean,
    val owner: Owner,
    val shortcode: String,
    val video_url: String?
) : Serializable
