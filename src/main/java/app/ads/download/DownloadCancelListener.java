package app.ads.download;

import app.animation.color.CoroutineLauncher;

import g.f.f_2;
import m.t.c.h_2;
import m.t.c.r_2;
import n.a.k0;
import n.a.w0;

/**
 * On each call, launches DownloadPostResumeCoroutine with this download id and owner. The listener
 * does nothing else.
 */
public final class DownloadCancelListener implements f_2 {
    public final r_2 downloadId;
    public final PrItemDownloader owner;

    public DownloadCancelListener(r_2 downloadId, PrItemDownloader owner) {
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
                new DownloadPostResumeCoroutine(downloadId, owner, null), 2, null);
    }
}
