package app.ui.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;

import app.ui.ownstories.PostDisplayFragment;

/**
 * Shows PostDisplayFragment for one story entry, built from the story edge and the stored item.
 */
@m.r.j.a.e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.StoryFragment$displayStory$1$1", f = "StoryFragment.kt", l = {}, m = "invokeSuspend")
public final class DisplayStoryDialogCoroutine extends m.r.j.a.h_2 implements m.t.b.p_2 {
    public final StoryFragment fragment;
    public final EdgeX edge;
    public final SuperStoryItem storyItem;

    public DisplayStoryDialogCoroutine(StoryFragment storyFragment, EdgeX edgeX, SuperStoryItem superStoryItem, m.r.d_2<? super DisplayStoryDialogCoroutine> completion) {
        super(2, (m.r.d_2) completion);
        this.fragment = storyFragment;
        this.edge = edgeX;
        this.storyItem = superStoryItem;
    }

    @Override
    public final m.r.d_2<m.n_2> b(Object value, m.r.d_2<?> completion) {
        return (m.r.d_2<m.n_2>) (m.r.d_2) new DisplayStoryDialogCoroutine(this.fragment, this.edge, this.storyItem, (m.r.d_2) completion);
    }

    @Override
    public Object i(Object value, Object completion) {
        n.a.z coroutineScope = (n.a.z) value;
        m.r.d_2 continuation = (m.r.d_2) completion;
        // i repeats n's steps directly rather than calling n, so a change to one must be made in
        // both.
        e.n.c.m_2 storyFragment = this.fragment;
        EdgeX edgeX = this.edge;
        SuperStoryItem superStoryItem = this.storyItem;
        if (continuation != null) {
            continuation.c();
        }
        m.n_2 unit = m.n_2.a;
        l.a.a.a.a.n_2.n0(unit);
        e.n.c.c0 fragmentManager = storyFragment.s();
        m.t.c.h_2.d(fragmentManager, "childFragmentManager");
        // The model holds the edge's FrequentUser and a list containing only the single stored
        // story item.
        LocalStoryModel localStoryModel = new LocalStoryModel(l.a.a.a.a.n_2.R(FrequentUser.Companion.fromEdge(edgeX)),
                m.p.c.b(new SuperStoryItem[]{superStoryItem}));
        m.t.c.h_2.e(fragmentManager, "fragmentManager");
        m.t.c.h_2.e(localStoryModel, "superLocalModel");
        PostDisplayFragment postDisplayFragment = new PostDisplayFragment();
        m.t.c.h_2.e(localStoryModel, "superLocalModel");
        m.t.c.h_2.e(localStoryModel, "<set-?>");
        // superLocalModel is set before R0 is called, so the fragment has its model when it is
        // shown.
        postDisplayFragment.superLocalModel = localStoryModel;
        // The fragment is shown through the manager from s() under the tag "postdisplayfragment".
        postDisplayFragment.R0(fragmentManager, "postdisplayfragment");
        return unit;
    }

    @Override
    public final Object n(Object result) {
        l.a.a.a.a.n_2.n0(result);
        e.n.c.c0 fragmentManager = this.fragment.s();
        m.t.c.h_2.d(fragmentManager, "childFragmentManager");
        LocalStoryModel localStoryModel = new LocalStoryModel(l.a.a.a.a.n_2.R(FrequentUser.Companion.fromEdge(this.edge)),
                m.p.c.b(new SuperStoryItem[]{this.storyItem}));
        m.t.c.h_2.e(fragmentManager, "fragmentManager");
        m.t.c.h_2.e(localStoryModel, "superLocalModel");
        PostDisplayFragment postDisplayFragment = new PostDisplayFragment();
        m.t.c.h_2.e(localStoryModel, "superLocalModel");
        m.t.c.h_2.e(localStoryModel, "<set-?>");
        postDisplayFragment.superLocalModel = localStoryModel;
        postDisplayFragment.R0(fragmentManager, "postdisplayfragment");
        return m.n_2.a;
    }
}
