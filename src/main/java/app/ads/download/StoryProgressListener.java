/*
 * On every progress report from the downloader library, launches a StoryDownloadCoroutine on the
 * IO dispatcher in GlobalScope. It passes the download id box, the shared last-update box, the
 * story item, the owner and the Progress. Each report starts its own coroutine, so several may run
 * at once and their order is not fixed.
 */
package app.ads.download;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class StoryProgressListener implements OnProgressListener {
    public final IntRef downloadId;
    /**
     * Shared across all progress reports of one download, so a value stored while one report is
     * handled is visible to the next.
     */
    public final LongRef lastUpdatedAt;
    public final PrStoryItemModel storyItem;
    public final PrItemDownloader owner;

    public StoryProgressListener(IntRef downloadId,
            LongRef lastUpdatedAt, PrStoryItemModel storyItem, PrItemDownloader owner) {
        this.downloadId = downloadId;
        this.lastUpdatedAt = lastUpdatedAt;
        this.storyItem = storyItem;
        this.owner = owner;
    }

    @Override
    public final void onProgress(Progress progress) {
        IntRef downloadId = this.downloadId;
        LongRef lastUpdatedAt = this.lastUpdatedAt;
        PrStoryItemModel storyItem = this.storyItem;
        PrItemDownloader owner = this.owner;
        Intrinsics.checkNotNullParameter(downloadId, "$downloadId");
        Intrinsics.checkNotNullParameter(lastUpdatedAt, "$lastUpdatedat");
        Intrinsics.checkNotNullParameter(storyItem, "$prStoryItemModel");
        Intrinsics.checkNotNullParameter(owner, "this$0");

        // The four captures are checked before launch, so a null fails on the callback thread
        // rather than inside the coroutine.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new StoryDownloadCoroutine(downloadId, lastUpdatedAt, storyItem, owner, progress,
                        null));
    }
}
