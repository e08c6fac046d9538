package app.ui.ownstories;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

/**
 * Opens a PostDisplayFragment for a single story. Its model holds the user built from the edge and
 * a list holding only this item.
 */
@m.r.j.a.e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.OwnStoriesFragment$displayStory$1$1", f = "OwnStoriesFragment.kt", l = {}, m = "invokeSuspend")
public final class DisplayStoryOnMainCoroutine extends m.r.j.a.h_2 implements m.t.b.p_2 {

    public final OwnStoriesFragment fragment;
    public final EdgeX edge;
    public final SuperStoryItem item;

    public DisplayStoryOnMainCoroutine(OwnStoriesFragment fragment, EdgeX edge, SuperStoryItem item, m.r.d_2<? super DisplayStoryOnMainCoroutine> completion) {
        super(2, (m.r.d_2) completion);
        this.fragment = fragment;
        this.edge = edge;
        this.item = item;
    }

    @Override
    public final m.r.d_2<m.n_2> b(Object value, m.r.d_2<?> completion) {
        return (m.r.d_2<m.n_2>) (m.r.d_2) new DisplayStoryOnMainCoroutine(fragment, edge, item, (m.r.d_2) completion);
    }

    @Override
    public final Object n(Object result) {
        l.a.a.a.a.n_2.n0(result);
        // When q() returns null, nothing is shown and the work ends quietly.
        e.n.c.p_2 activity = fragment.q();
        if (activity != null) {
            EdgeX edgeX = this.edge;
            SuperStoryItem superStoryItem = this.item;
            // The host must be a MainActivity; any other host makes this cast throw
            // ClassCastException.
            e.n.c.p_2 mainActivity = (MainActivity) activity;
            LocalStoryModel localModel = new LocalStoryModel(l.a.a.a.a.n_2.R(FrequentUser.Companion.fromEdge(edgeX)),
                    m.p.c.b(new SuperStoryItem[]{superStoryItem}));
            m.t.c.h_2.e(localModel, "localModel");
            e.n.c.c0 fragmentManager = mainActivity.v();
            m.t.c.h_2.d(fragmentManager, "supportFragmentManager");
            m.t.c.h_2.e(fragmentManager, "fragmentManager");
            m.t.c.h_2.e(localModel, "superLocalModel");
            PostDisplayFragment postDisplayFragment = new PostDisplayFragment();
            m.t.c.h_2.e(localModel, "superLocalModel");
            m.t.c.h_2.e(localModel, "<set-?>");
            // superLocalModel is assigned before R0, so the model is present when the fragment is
            // shown under the tag "postdisplayfragment".
            postDisplayFragment.superLocalModel = localModel;
            postDisplayFragment.R0(fragmentManager, "postdisplayfragment");
        }
        return m.n_2.a;
    }

    // Same steps as n(), using the stored fragment, edge and item, without creating a new
    // instance.
    @Override
    public Object i(Object value, Object continuation) {
        n.a.z coroutineScope = (n.a.z) value;
        m.r.d_2 completion = (m.r.d_2) continuation;
        e.n.c.m_2 fragment = this.fragment;
        EdgeX edgeX = this.edge;
        SuperStoryItem superStoryItem = this.item;
        if (completion != null) {
            completion.c();
        }
        m.n_2 unit = m.n_2.a;
        l.a.a.a.a.n_2.n0(unit);
        e.n.c.p_2 activity = fragment.q();
        if (activity != null) {
            e.n.c.p_2 mainActivity = (MainActivity) activity;
            LocalStoryModel localModel = new LocalStoryModel(l.a.a.a.a.n_2.R(FrequentUser.Companion.fromEdge(edgeX)),
                    m.p.c.b(new SuperStoryItem[]{superStoryItem}));
            m.t.c.h_2.e(localModel, "localModel");
            e.n.c.c0 fragmentManager = mainActivity.v();
            m.t.c.h_2.d(fragmentManager, "supportFragmentManager");
            m.t.c.h_2.e(fragmentManager, "fragmentManager");
            m.t.c.h_2.e(localModel, "superLocalModel");
            PostDisplayFragment postDisplayFragment = new PostDisplayFragment();
            m.t.c.h_2.e(localModel, "superLocalModel");
            m.t.c.h_2.e(localModel, "<set-?>");
            postDisplayFragment.superLocalModel = localModel;
            postDisplayFragment.R0(fragmentManager, "postdisplayfragment");
        }
        return unit;
    }
}
