/*
 * On each start or resume event from the downloader library, launches a
 * DownloadStoryResumeCoroutine on the IO dispatcher in GlobalScope. It hands that coroutine the
 * shared download id box and the owning PrItemDownloader, so the callback itself returns at once.
 */
package app.ads.download;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.downloader.OnStartOrResumeListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class DownloadStartListener implements OnStartOrResumeListener {
    /**
     * Boxed, so every listener given the same IntRef sees one shared id value.
     */
    public final IntRef downloadId;
    public final PrItemDownloader owner;

    public DownloadStartListener(IntRef downloadId, PrItemDownloader owner) {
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
                new DownloadStoryResumeCoroutine(downloadId, owner, null));
    }
}
