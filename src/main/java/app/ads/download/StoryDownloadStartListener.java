/*
 * On a cancel event from the downloader library, launches a DownloadStoryCancelCoroutine on the IO
 * dispatcher in GlobalScope. It passes the shared download id box, the owning PrItemDownloader and
 * the story item, so the cancel work runs off the calling thread.
 */
package app.ads.download;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.downloader.OnCancelListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class StoryDownloadStartListener implements OnCancelListener {
    public final IntRef downloadId;
    public final PrItemDownloader owner;
    /**
     * Passed unchanged to the coroutine; because PrStoryItemModel compares by value, any item with
     * equal fields is indistinguishable from it.
     */
    public final PrStoryItemModel storyItem;

    public StoryDownloadStartListener(IntRef downloadId, PrItemDownloader owner,
            PrStoryItemModel storyItem) {
        this.downloadId = downloadId;
        this.owner = owner;
        this.storyItem = storyItem;
    }

    @Override
    public final void onCancel() {
        IntRef downloadId = this.downloadId;
        PrItemDownloader owner = this.owner;
        PrStoryItemModel storyItem = this.storyItem;

        Intrinsics.checkNotNullParameter(downloadId, "$downloadId");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(storyItem, "$prStoryItemModel");

        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new DownloadStoryCancelCoroutine(downloadId, owner, storyItem, null));
    }
}
