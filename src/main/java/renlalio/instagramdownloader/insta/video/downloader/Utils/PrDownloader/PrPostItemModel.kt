/*
 * Bundles what one post item's download needs (the Activity, target directory, URL, delay, post
 * models, its progress record and an optional link) into a single PrPostItemModel subclass. Its
 * progress record travels with it, so that same download's counts and status stay reachable.
 */
package renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader

import android.app.Activity
import androidx.annotation.Keep
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.DownloadableLink
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel

/**
 * Only linkModel is nullable; every other field has no default and must be supplied when the item
 * is built.
 */
@Keep
data class PrPostItemModel(
    var activity : Activity,
    var isFromUrl : Boolean,
    var batchId : String,
    var delay : Long,
    var itemType : String,
    var name : String,
    var dirPath :String,
    var url : String,
    var post : PostContentModel,
    var localPostModel: LocalPostModel,
    var updateProgressModel: UpdateProgressModel,
    var linkModel: DownloadableLink?
) : PrSuperItemModel() {

}
