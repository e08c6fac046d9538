/*
 * Wraps the profile user under the graphql key of UserProfileModel's JSON.
 */
package renlalio.mvvmappdemo.InstaPackage.ProfileModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Graphql(
    val user: User
) : Serializable
