package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep

import renlalio.mvvmappdemo.InstaPackage.ProfileModels.Node

import java.io.Serializable

/**
 * The node is the profile timeline node that PostContentModel.fromNode takes.
 */
@Keep
data class TimelineEdge(
    val node: Node
) : Serializable
