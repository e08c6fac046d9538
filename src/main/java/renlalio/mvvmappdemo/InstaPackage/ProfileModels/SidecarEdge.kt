/*
 * Wraps one child item of a multi-item post for EdgeSidecarToChildren.edges.
 */
package renlalio.mvvmappdemo.InstaPackage.ProfileModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SidecarEdge(
    val node: SidecarNode
) : Serializable
