/*
 * Serializable holder pairing a post's short code and original link with a resolved download link
 * and its LinkType.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DownloadableLink(
    var shortCode: String? = null,
    var originalLink: String? = null,
    var downloadLink: String? = null,
    var linkType: LinkType? = null
) : Serializable
