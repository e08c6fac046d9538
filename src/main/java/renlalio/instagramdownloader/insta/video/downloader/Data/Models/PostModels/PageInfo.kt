package renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * end_cursor is null on the last page.
 */
@Keep
data class PageInfo(
    val end_cursor: String?,
    val has_next_page: Boolean
) : Serializable
