package app.ads.download;

import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrPostItemModel;

import app.animation.color.CoroutineLauncher;

import g.f.b;
import m.t.c.h_2;
import m.t.c.r_2;
import n.a.k0;
import n.a.w0;

/**
 * On each call, launches DownloadPostCancelCoroutine with this download id, owner and post item.
 * All of the handling happens inside the coroutine.
 */
public final class PostDownloadStartListener implements b {
    public final r_2 downloadId;
    public final PrItemDownloader owner;
    public final PrPostItemModel postItem;

    public PostDownloadStartListener(r_2 downloadId, PrItemDownloader owner,
            PrPostItemModel postItem) {
        this.downloadId = downloadId;
        this.owner = owner;
        this.postItem = postItem;
    }

    @Override
    public final void a() {
        r_2 downloadId = this.downloadId;
        PrItemDownloader owner = this.owner;
        PrPostItemModel postItem = this.postItem;

        h_2.e(downloadId, "$downloadId");
        h_2.e(owner, "this$0");
        h_2.e(postItem, "$prPostItemModel");

        // The item must be passed along because the coroutine receives nothing else about the
        // post.
        CoroutineLauncher.launch(w0.e, k0.c, null,
                new DownloadPostCancelCoroutine(downloadId, owner, postItem, null), 2, null);
    }
}
