/*
 * Flattens a post's media into one PostContentModel per displayed item, built from either a
 * PostModel's graphql shortcode_media or a profile Node. Both builders emit a single item for a
 * plain post and one per child for a carousel. Each item keeps its own id, and postId carries the
 * parent's id. Neither builder sets filePath, so it stays null.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels

import androidx.annotation.Keep

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels.PostModel
import renlalio.mvvmappdemo.InstaPackage.ProfileModels.Node

import java.io.Serializable

@Keep
data class PostContentModel(
    var id: String,
    var postId: String,
    var isVideo: Boolean,
    var videoUrl: String? = "",
    var imageUrl: String,
    var displayUrl: String,
    var filePath: String? = null
) : Serializable {
    companion object {
        /**
         * A post without sidecar children yields one item whose id and postId are both the media
         * id; a carousel of three children yields three items sharing that postId. imageUrl takes
         * the first display resource's src, so an empty display_resources list throws
         * NoSuchElementException.
         */
        fun fromPostModel(postModel: PostModel): List<PostContentModel> {
            val list = mutableListOf<PostContentModel>()
            if (postModel.graphql.shortcode_media.edge_sidecar_to_children == null) {
                list.add(
                    PostContentModel(
                        id = postModel.graphql.shortcode_media.id,
                        postId = postModel.graphql.shortcode_media.id,
                        isVideo = postModel.graphql.shortcode_media.is_video,
                        videoUrl = postModel.graphql.shortcode_media.video_url ?: "",
                        imageUrl = postModel.graphql.shortcode_media.display_resources.first().src,
                        displayUrl = postModel.graphql.shortcode_media.display_url
                    )
                )
            } else {
                // Unlike the single-item branch, a child's video_url is passed through with no
                // empty-string fallback.
                for (edge in postModel.graphql.shortcode_media.edge_sidecar_to_children!!.edges) {
                    list.add(
                        PostContentModel(
                            id = edge.node.id,
                            postId = postModel.graphql.shortcode_media.id,
                            isVideo = edge.node.is_video,
                            videoUrl = edge.node.video_url,
                            imageUrl = edge.node.display_resources.first().src,
                            displayUrl = edge.node.display_url
                        )
                    )
                }
            }
            return list
        }

        /**
         * Same split as fromPostModel for profile nodes, but imageUrl reuses display_url instead
         * of a display resource, so both URL fields hold the same value.
         */
        fun fromNode(node: Node): List<PostContentModel> {
            val list = mutableListOf<PostContentModel>()
            if (node.edge_sidecar_to_children == null) {
                list.add(
                    PostContentModel(
                        id = node.id,
                        postId = node.id,
                        isVideo = node.is_video,
                        videoUrl = node.video_url ?: "",
                        imageUrl = node.display_url,
                        displayUrl = node.display_url
                    )
                )
            } else {
                for (edge in node.edge_sidecar_to_children!!.edges) {
                    list.add(
                        PostContentModel(
                            id = edge.node.id,
                            postId = node.id,
                            isVideo = edge.node.is_video,
                            videoUrl = edge.node.video_url,
                            imageUrl = edge.node.display_url,
                            displayUrl = edge.node.display_url
                        )
                    )
                }
            }
            return list
        }
    }
}
