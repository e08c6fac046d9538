package app.ads.download

import com.downloader.Progress
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class StoryDownloadCoroutine(val qualityRef:Ref.IntRef,val lastUpdateRef:Ref.LongRef,val settings:PrStoryItemModel,val owner:PrItemDownloader,val storyBounds: Progress) : suspend (CoroutineScope) -> Unit {

    /**
     * The form StoryProgressListener builds from Java. completion takes the place of the
     * continuation a compiled coroutine lambda is built with: the listener passes null, and launch
     * supplies the continuation itself.
     */
    constructor(
        qualityRef: Ref.IntRef,
        lastUpdateRef: Ref.LongRef,
        settings: PrStoryItemModel,
        owner: PrItemDownloader,
        storyBounds: Progress,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : this(qualityRef, lastUpdateRef, settings, owner, storyBounds)

    override suspend fun invoke(scope: CoroutineScope) = run()

    // Writes to the database at most once per settings.updateDelay
    suspend fun run(){
        // A quality of -1 means there is no progress to store, and a lastUpdate of -1 lets the
        // first write through without waiting.
        if (qualityRef.element != -1 && (lastUpdateRef.element == -1L || (System.currentTimeMillis() - lastUpdateRef.element) > settings.updateDelay) && qualityRef.element != -1) {
            owner.viewModel.repository.database.downloadDao().updateProgress(storyBounds.currentBytes,storyBounds.totalBytes, qualityRef.element)
            lastUpdateRef.element = System.currentTimeMillis()
        }
    }
}
