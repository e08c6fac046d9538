package app.ui.ownstories;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;

import java.util.Objects;

@m.r.j.a.e_2(
        c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.OwnStoriesFragment$initDownloadMonitorObserver$2$1",
        f = "OwnStoriesFragment.kt",
        l = {}, m = "invokeSuspend"
)
public final class DownloadMonitorCoroutine extends m.r.j.a.h_2 implements m.t.b.p_2 {
    public final OwnStoriesFragment fragment;
    public final SuperLocalModel storyModel;

    @Override
    public Object i(Object scope, Object continuation) {
        return ((DownloadMonitorCoroutine) b(scope, (m.r.d_2) continuation)).n(m.n_2.a);
    }

    // Marks every listed story that is already stored locally as downloaded.
    @Override
    public final Object n(Object obj) {
        l.a.a.a.a.n_2.n0(obj);
        OwnStoriesFragment.PostAdapter postAdapter = this.fragment.postAdapter;
        SuperLocalModel superLocalModel = this.storyModel;
        m.t.c.h_2.d(superLocalModel, "it");
        // Cast without a check; a SuperLocalModel that is not a LocalStoryModel throws
        // ClassCastException.
        LocalStoryModel model = (LocalStoryModel) superLocalModel;
        Objects.requireNonNull(postAdapter);
        m.t.c.h_2.e(model, "model");
        // Every pair of list item and stored item is compared by code. Each match launches its own
        // RefreshStoriesCoroutine, so three matches start three refreshes.
        for (Item item : postAdapter.postList) {
            for (SuperStoryItem storyItem : model.getSuperStoryItemList()) {
                if (m.t.c.h_2.a(item.getCode(), storyItem.getCode())) {
                    item.setDownloaded(true);
                    e.q.g_2 scope = e.q.l_2.a(postAdapter.getFragment());
                    l.a.a.a.a.n_2.P(scope, n.a.c2.l_2.c, null, new RefreshStoriesCoroutine(postAdapter, null), 2, null);
                }
            }
        }
        return m.n_2.a;
    }

    public DownloadMonitorCoroutine(OwnStoriesFragment ownStoriesFragment, SuperLocalModel superLocalModel, m.r.d_2<? super DownloadMonitorCoroutine> continuation) {
        super(2, (m.r.d_2) continuation);
        this.fragment = ownStoriesFragment;
        this.storyModel = superLocalModel;
    }

    @Override
    public final m.r.d_2<m.n_2> b(Object obj, m.r.d_2<?> continuation) {
        return (m.r.d_2<m.n_2>) (m.r.d_2) new DownloadMonitorCoroutine(this.fragment, this.storyModel, (m.r.d_2) continuation);
    }
}
