package app.ads.download;

import app.animation.color.CoroutineLauncher;

import g.f.e_2;
import g.f.g_2;
import m.t.c.h_2;
import m.t.c.r_2;
import m.t.c.s_2;
import n.a.k0;
import n.a.w0;

/**
 * Every progress event launches a StoryDownloadCoroutine. All launches share one lastUpdatedAt
 * holder, so update timing is tracked across events, not per event.
 */
public final class StoryProgressListener implements e_2 {
    public final r_2 downloadId;
    public final s_2 lastUpdatedAt;
    public final PrStoryItemModel storyItem;
    public final PrItemDownloader owner;

    public StoryProgressListener(r_2 downloadId,
            s_2 lastUpdatedAt, PrStoryItemModel storyItem, PrItemDownloader owner) {
        this.downloadId = downloadId;
        this.lastUpdatedAt = lastUpdatedAt;
        this.storyItem = storyItem;
        this.owner = owner;
    }

    @Override
    public final void a(g_2 progress) {
        r_2 downloadId = this.downloadId;
        s_2 lastUpdatedAt = this.lastUpdatedAt;
        PrStoryItemModel storyItem = this.storyItem;
        PrItemDownloader owner = this.owner;
        h_2.e(downloadId, "$downloadId");
        h_2.e(lastUpdatedAt, "$lastUpdatedat");
        h_2.e(storyItem, "$prStoryItemModel");
        h_2.e(owner, "this$0");

        CoroutineLauncher.launch(w0.e, k0.c, null,
                new StoryDownloadCoroutine(downloadId, lastUpdatedAt, storyItem, owner, progress,
                        null), 2, null);
    }
}
