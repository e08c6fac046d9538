package renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One highlight reel. Also built by hand from a reels-tray entry (see StoryResponseCoroutine).
 */
@Keep
data class EdgeX(
    val node: NodeX
) : Serializable {
    /**
     * Java callers only take the instance (EdgeX.Companion): the conversion of reels-tray entries
     * into edges that used to live here is inlined at its call site (StoryResponseCoroutine).
     */
    companion object
}
