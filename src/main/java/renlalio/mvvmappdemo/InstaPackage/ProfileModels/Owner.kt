/*
 * Owner of one profile timeline post (Node.owner): its id and username.
 */
package renlalio.mvvmappdemo.InstaPackage.ProfileModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Owner(
    val id: String,
    val username: String
) : Serializable
