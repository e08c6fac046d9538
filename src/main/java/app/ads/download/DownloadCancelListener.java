/*
 * On each start or resume event from the downloader library, launches a
 * DownloadPostResumeCoroutine on the IO dispatcher in GlobalScope. It hands that coroutine the
 * shared download id box and the owning PrItemDownloader. The callback itself returns at once, and
 * the launched work is not tied to any screen's lifecycle.
 */
package app.ads.download;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.downloader.OnStartOrResumeListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class DownloadCancelListener implements OnStartOrResumeListener {
    /**
     * A shared IntRef, so any later write to its element is seen through this same box.
     */
    public final IntRef downloadId;
    public final PrItemDownloader owner;

    public DownloadCancelListener(IntRef downloadId, PrItemDownloader owner) {
        this.downloadId = downloadId;
        this.owner = owner;
    }

    @Override
    public final void onStartOrResume() {
        IntRef downloadId = this.downloadId;
        PrItemDownloader owner = this.owner;
        Intrinsics.checkNotNullParameter(downloadId, "$downloadId");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new DownloadPostResumeCoroutine(downloadId, owner, null));
    }
}
