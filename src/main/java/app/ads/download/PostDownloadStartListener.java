/*
 * On a cancel event from the downloader library, launches a DownloadPostCancelCoroutine on the IO
 * dispatcher in GlobalScope. It passes the shared download id box, the owning PrItemDownloader and
 * the post item being downloaded, so the cancel handling runs off the calling thread.
 */
package app.ads.download;

import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrPostItemModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.downloader.OnCancelListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class PostDownloadStartListener implements OnCancelListener {
    public final IntRef downloadId;
    public final PrItemDownloader owner;
    /**
     * Passed unchanged to the coroutine together with the id and the owner.
     */
    public final PrPostItemModel postItem;

    public PostDownloadStartListener(IntRef downloadId, PrItemDownloader owner,
            PrPostItemModel postItem) {
        this.downloadId = downloadId;
        this.owner = owner;
        this.postItem = postItem;
    }

    @Override
    public final void onCancel() {
        IntRef downloadId = this.downloadId;
        PrItemDownloader owner = this.owner;
        PrPostItemModel postItem = this.postItem;

        Intrinsics.checkNotNullParameter(downloadId, "$downloadId");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // All three captured values are checked before launch, so a null fails here on the
        // callback thread rather than inside the coroutine.
        Intrinsics.checkNotNullParameter(postItem, "$prPostItemModel");

        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new DownloadPostCancelCoroutine(downloadId, owner, postItem, null));
    }
}
