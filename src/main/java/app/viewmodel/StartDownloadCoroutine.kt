/*
 * Walks a list of local post and story models and, for each one, either shows an
 * already-downloaded item or queues a new download. startDownloader checks each model with
 * viewModel.isItemDownloaded, using a post's short code or a story's last item code. A downloaded
 * model is set as viewModel's current item on the main dispatcher. Any other model goes to
 * viewModel.downloadQueue with the shared batch arguments. StartDownloadCoroutine wraps the call
 * in coroutineScope, so run waits for those main-dispatcher launches.
 */
package app.viewmodel

import android.app.Activity
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.DownloadableLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun  CoroutineScope.startDownloader(modelList: List<SuperLocalModel>, viewModel: MainViewModel, frequentUser: DownloadableLink?, context: Activity,
    duplicate: Boolean, allItems: String,newPostsSizeProgress:Long,profileAtStoryUserListType:String) {

    // A model that is neither a LocalPostModel nor a LocalStoryModel stays not-downloaded and
    // matches no queue branch, so it is skipped.
    for(source in modelList){
        var itemDownloaded:Boolean = false

        if(source is LocalPostModel){
          itemDownloaded  = viewModel.isItemDownloaded(source.shortCode.toString())
        }else if (source is LocalStoryModel){
            // A story is keyed by the code of its last item, and last() throws
            // NoSuchElementException if superStoryItemList is empty.
            itemDownloaded = viewModel.isItemDownloaded(source.superStoryItemList.last().code)
        }


        if(itemDownloaded){
            // launch does not suspend the loop, so later models may be queued before this update
            // runs.
            launch(Dispatchers.Main) {
                if(source is LocalPostModel) {
                    viewModel.currentItem.value = (source)
                }else if (source is LocalStoryModel){
                    viewModel.storyItems.value = (source.superStoryItemList)
                    viewModel.currentItem.value = (source)

                }
            }
        }else{
            if(source is LocalPostModel){
                viewModel.downloadQueue.addPostDownload(frequentUser, source, context,duplicate,allItems,newPostsSizeProgress,profileAtStoryUserListType)
            }else if (source is LocalStoryModel){
                viewModel.downloadQueue.addStoryDownload(frequentUser, source, context,duplicate,allItems,newPostsSizeProgress,profileAtStoryUserListType)
            }
        }


    }
}

/**
 * The batch job MainViewModel.downloadBatch launches. run() hands the models to startDownloader
 * and returns once every model has been queued or shown.
 */
class StartDownloadCoroutine(
    private val modelList: List<SuperLocalModel>,
    private val viewModel: MainViewModel,
    private val link: DownloadableLink?,
    private val context: Activity,
    private val isSingle: Boolean,
    private val batchId: String,
    private val delay: Long,
    private val itemType: String
) {
    /**
     * The arguments pass by position, so isSingle, batchId and delay arrive as duplicate, allItems
     * and newPostsSizeProgress.
     */
    suspend fun run() = coroutineScope {
        startDownloader(modelList, viewModel, link, context, isSingle, batchId, delay, itemType)
    }
}
