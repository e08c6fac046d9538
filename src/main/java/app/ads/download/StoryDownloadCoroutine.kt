package app.ads.download

import kotlin.jvm.internal.Ref

class StoryDownloadCoroutine(val qualityRef:Ref.IntRef,val lastUpdateRef:Ref.LongRef,val settings:PrStoryItemModel,val owner:PrDownloadingUtils,val storyBounds: StoryBounds) {

    // Writes to the database at most once per settings.updateDelay
    suspend fun run(){
        // A quality of -1 means there is no progress to store, and a lastUpdate of -1 lets the
        // first write through without waiting.
        if (qualityRef.element != -1 && (lastUpdateRef.element == -1L || (System.currentTimeMillis() - lastUpdateRef.element) > settings.updateDelay) && qualityRef.element != -1) {
            owner.viewModel.repository.database.downloadDao().updateProgress(storyBounds.first,storyBounds.second, qualityRef.element)
            lastUpdateRef.element = System.currentTimeMillis()
        }
    }
}
