package app.ads.download;

import app.animation.color.CoroutineLauncher;

import g.f.d_2;
import m.t.c.h_2;
import m.t.c.r_2;
import n.a.k0;
import n.a.w0;

/**
 * On pause, launches DownloadPostPauseCoroutine with this download id and owner. The listener
 * itself does nothing more.
 */
public final class DownloadPauseListener implements d_2 {
    public final r_2 downloadId;
    public final PrItemDownloader owner;

    public DownloadPauseListener(r_2 downloadId, PrItemDownloader owner) {
        this.downloadId = downloadId;
        this.owner = owner;
    }

    @Override
    public final void onPause() {
        r_2 downloadId = this.downloadId;
        PrItemDownloader owner = this.owner;
        h_2.e(downloadId, "$downloadId");
        h_2.e(owner, "this$0");

        CoroutineLauncher.launch(w0.e, k0.c, null,
                new DownloadPostPauseCoroutine(downloadId, owner, null), 2, null);
    }
}
