package app.ui.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;

import java.util.Objects;

/**
 * Coroutine body for the download monitor observer: marks adapter items whose code matches a
 * downloaded story item.
 */
@m.r.j.a.e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.StoryFragment$initDownloadMonitorObserver$1$1", f = "StoryFragment.kt", l = {}, m = "invokeSuspend")
public final class MarkDownloadedContinuation extends m.r.j.a.h_2 implements m.t.b.p_2 {
    public final StoryFragment fragment;
    public final SuperLocalModel model;

    // The 2 matches the two arguments that i takes.
    public MarkDownloadedContinuation(StoryFragment storyFragment, SuperLocalModel superLocalModel, m.r.d_2<? super MarkDownloadedContinuation> continuation) {
        super(2, (m.r.d_2) continuation);
        this.fragment = storyFragment;
        this.model = superLocalModel;
    }

    @Override
    public final m.r.d_2<m.n_2> b(Object obj, m.r.d_2<?> continuation) {
        // Each run gets a fresh instance carrying the same fragment and model; obj is not used.
        return (m.r.d_2<m.n_2>) (m.r.d_2) new MarkDownloadedContinuation(this.fragment, this.model, (m.r.d_2) continuation);
    }

    @Override
    public Object i(Object obj, Object obj2) {
        n.a.z scope = (n.a.z) obj;
        m.r.d_2 continuation = (m.r.d_2) obj2;
        StoryFragment storyFragment = this.fragment;
        SuperLocalModel superLocalModel = this.model;
        if (continuation != null) {
            continuation.c();
        }
        l.a.a.a.a.n_2.n0(m.n_2.a);
        StoryFragment.StoryAdapter adapter = storyFragment.postsAdapter;
        m.t.c.h_2.d(superLocalModel, "it");
        // The cast requires the emitted model to be a LocalStoryModel; any other SuperLocalModel
        // subtype throws ClassCastException.
        LocalStoryModel localModel = (LocalStoryModel) superLocalModel;
        Objects.requireNonNull(adapter);
        m.t.c.h_2.e(localModel, "model");
        // Same matching as in n, run directly for this call.
        for (Item item : adapter.postList) {
            for (SuperStoryItem storyItem : localModel.getSuperStoryItemList()) {
                if (m.t.c.h_2.a(item.getCode(), storyItem.getCode())) {
                    item.setDownloaded(true);
                    e.q.g_2 lifecycleScope = e.q.l_2.a(adapter.this$0);
                    n.a.k0 dispatchers = n.a.k0.a;
                    // A refresh is launched for every matching pair, so an item matched by several
                    // story items starts several refreshes.
                    l.a.a.a.a.n_2.P(lifecycleScope, n.a.c2.l_2.c, null, new NotifyItemsDownloadedCoroutine(adapter, null), 2, null);
                }
            }
        }
        return m.n_2.a;
    }

    @Override
    public final Object n(Object obj) {
        l.a.a.a.a.n_2.n0(obj);
        StoryFragment.StoryAdapter adapter = this.fragment.postsAdapter;
        SuperLocalModel superLocalModel = this.model;
        m.t.c.h_2.d(superLocalModel, "it");
        LocalStoryModel localModel = (LocalStoryModel) superLocalModel;
        Objects.requireNonNull(adapter);
        m.t.c.h_2.e(localModel, "model");
        // Mark adapter items whose code matches a downloaded story item
        for (Item item : adapter.postList) {
            for (SuperStoryItem storyItem : localModel.getSuperStoryItemList()) {
                if (m.t.c.h_2.a(item.getCode(), storyItem.getCode())) {
                    item.setDownloaded(true);
                    e.q.g_2 lifecycleScope = e.q.l_2.a(adapter.this$0);
                    n.a.k0 dispatchers = n.a.k0.a;
                    // One refresh per matching pair, as in i; several matches for one item mean
                    // several launches.
                    l.a.a.a.a.n_2.P(lifecycleScope, n.a.c2.l_2.c, null, new NotifyItemsDownloadedCoroutine(adapter, null), 2, null);
                }
            }
        }
        return m.n_2.a;
    }
}
