/*
 * Holds the child items of a multi-item post, one SidecarEdge each.
 */
package renlalio.mvvmappdemo.InstaPackage.ProfileModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class EdgeSidecarToChildren(
    val edges: List<SidecarEdge>
) : Serializable
