/*
 * On every progress report from the downloader library, launches a DownloadPostDelayCoroutine on
 * the IO dispatcher in GlobalScope. It passes the shared last-update box, the post item, the
 * download id box, the owner and the Progress. Each report gets its own coroutine, so several may
 * run at once and their order is not fixed.
 */
package app.ads.download;

import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrPostItemModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class PostProgressListener implements OnProgressListener {
    /**
     * A LongRef shared across all reports of this download, so a value stored in it while one
     * report is handled is visible when the next one is handled.
     */
    public final LongRef lastUpdatedAt;
    public final PrPostItemModel postItem;
    public final IntRef downloadId;
    public final PrItemDownloader owner;

    public PostProgressListener(LongRef lastUpdatedAt, PrPostItemModel postItem,
            IntRef downloadId, PrItemDownloader owner) {
        this.lastUpdatedAt = lastUpdatedAt;
        this.postItem = postItem;
        this.downloadId = downloadId;
        this.owner = owner;
    }

    @Override
    public final void onProgress(Progress progress) {
        LongRef lastUpdatedAt = this.lastUpdatedAt;
        PrPostItemModel postItem = this.postItem;
        IntRef downloadId = this.downloadId;
        PrItemDownloader owner = this.owner;
        Intrinsics.checkNotNullParameter(lastUpdatedAt, "$lastUpdatedat");
        Intrinsics.checkNotNullParameter(postItem, "$prPostItemModel");
        Intrinsics.checkNotNullParameter(downloadId, "$downloadId");
        Intrinsics.checkNotNullParameter(owner, "this$0");

        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new DownloadPostDelayCoroutine(lastUpdatedAt, postItem, downloadId, owner, progress,
                        null));
    }
}
