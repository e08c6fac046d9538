package renlalio.mvvmappdemo.InstaPackage.ProfileModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Gson target of a profile page's JSON (/<username>/?__a=1): graphql.user.
 */
@Keep
data class UserProfileModel(
    val graphql: Graphql
) : Serializable
