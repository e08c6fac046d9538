package app.ads.download;

import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrPostItemModel;

import app.animation.color.CoroutineLauncher;

import g.f.e_2;
import g.f.g_2;
import m.t.c.h_2;
import m.t.c.r_2;
import m.t.c.s_2;
import n.a.k0;
import n.a.w0;

/**
 * Every progress event launches a new DownloadPostDelayCoroutine carrying the progress and the
 * shared lastUpdatedAt holder.
 */
public final class PostProgressListener implements e_2 {
    public final s_2 lastUpdatedAt;
    public final PrPostItemModel postItem;
    public final r_2 downloadId;
    public final PrItemDownloader owner;

    public PostProgressListener(s_2 lastUpdatedAt, PrPostItemModel postItem,
            r_2 downloadId, PrItemDownloader owner) {
        this.lastUpdatedAt = lastUpdatedAt;
        this.postItem = postItem;
        this.downloadId = downloadId;
        this.owner = owner;
    }

    @Override
    public final void a(g_2 progress) {
        s_2 lastUpdatedAt = this.lastUpdatedAt;
        PrPostItemModel postItem = this.postItem;
        r_2 downloadId = this.downloadId;
        PrItemDownloader owner = this.owner;
        h_2.e(lastUpdatedAt, "$lastUpdatedat");
        h_2.e(postItem, "$prPostItemModel");
        h_2.e(downloadId, "$downloadId");
        h_2.e(owner, "this$0");

        // The same lastUpdatedAt instance goes to every launch. This lets the coroutines see each
        // other's last update across events.
        CoroutineLauncher.launch(w0.e, k0.c, null,
                new DownloadPostDelayCoroutine(lastUpdatedAt, postItem, downloadId, owner, progress,
                        null), 2, null);
    }
}
