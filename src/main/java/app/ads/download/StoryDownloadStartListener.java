package app.ads.download;

import app.animation.color.CoroutineLauncher;

import g.f.b;
import m.t.c.h_2;
import m.t.c.r_2;
import n.a.k0;
import n.a.w0;

/**
 * On each call, launches DownloadStoryCancelCoroutine for this download and story item. The
 * listener itself keeps no state beyond its captured fields.
 */
public final class StoryDownloadStartListener implements b {
    public final r_2 downloadId;
    public final PrItemDownloader owner;
    public final PrStoryItemModel storyItem;

    public StoryDownloadStartListener(r_2 downloadId, PrItemDownloader owner,
            PrStoryItemModel storyItem) {
        this.downloadId = downloadId;
        this.owner = owner;
        this.storyItem = storyItem;
    }

    @Override
    public final void a() {
        r_2 downloadId = this.downloadId;
        PrItemDownloader owner = this.owner;
        PrStoryItemModel storyItem = this.storyItem;

        h_2.e(downloadId, "$downloadId");
        h_2.e(owner, "this$0");
        h_2.e(storyItem, "$prStoryItemModel");

        CoroutineLauncher.launch(w0.e, k0.c, null,
                new DownloadStoryCancelCoroutine(downloadId, owner, storyItem, null), 2, null);
    }
}
