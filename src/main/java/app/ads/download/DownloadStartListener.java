package app.ads.download;

import app.animation.color.CoroutineLauncher;

import g.f.f_2;
import m.t.c.h_2;
import m.t.c.r_2;
import n.a.k0;
import n.a.w0;

/**
 * The listener does no work itself: each call only launches DownloadStoryResumeCoroutine with this
 * download id and owner.
 */
public final class DownloadStartListener implements f_2 {
    public final r_2 downloadId;
    public final PrItemDownloader owner;

    public DownloadStartListener(r_2 downloadId, PrItemDownloader owner) {
        this.downloadId = downloadId;
        this.owner = owner;
    }

    @Override
    public final void a() {
        r_2 downloadId = this.downloadId;
        PrItemDownloader owner = this.owner;
        h_2.e(downloadId, "$downloadId");
        h_2.e(owner, "this$0");

        CoroutineLauncher.launch(w0.e, k0.c, null,
                new DownloadStoryResumeCoroutine(downloadId, owner, null), 2, null);
    }
}
