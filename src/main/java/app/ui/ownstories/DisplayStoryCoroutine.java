package app.ui.ownstories;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;

/**
 * Looks up the stored item using the given text, then starts DisplayStoryOnMainCoroutine with that
 * item and the edge.
 */
@m.r.j.a.e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.OwnStoriesFragment$displayStory$1", f = "OwnStoriesFragment.kt", l = {}, m = "invokeSuspend")
public final class DisplayStoryCoroutine extends m.r.j.a.h_2 implements m.t.b.p_2 {
    public final OwnStoriesFragment fragment;
    // Used only as the key for findStoryItem.
    public final String hErrorText;
    public final EdgeX edge;

    public DisplayStoryCoroutine(OwnStoriesFragment fragment, String errorText, EdgeX edge, m.r.d_2<? super DisplayStoryCoroutine> completion) {
        super(2, (m.r.d_2) completion);
        this.fragment = fragment;
        this.hErrorText = errorText;
        this.edge = edge;
    }

    @Override
    public final m.r.d_2<m.n_2> b(Object value, m.r.d_2<?> completion) {
        return (m.r.d_2<m.n_2>) (m.r.d_2) new DisplayStoryCoroutine(fragment, hErrorText, edge, (m.r.d_2) completion);
    }

    @Override
    public final Object n(Object result) {
        l.a.a.a.a.n_2.n0(result);
        // The lookup result is passed on without any check.
        SuperStoryItem it = fragment.getViewModel().repository.findStoryItem(hErrorText);

        // The follow-up work goes to the scope taken from the fragment, not to this coroutine's
        // own scope.
        e.q.g_2 lifecycleScope = e.q.l_2.a(fragment);
        n.a.k0 dispatchers = n.a.k0.a;
        l.a.a.a.a.n_2.P(lifecycleScope, n.a.c2.l_2.c, null, new DisplayStoryOnMainCoroutine(fragment, edge, it, null), 2, null);
        return m.n_2.a;
    }

    @Override
    public Object i(Object value, Object continuation) {
        n.a.z coroutineScope = (n.a.z) value;
        m.r.d_2 completion = (m.r.d_2) continuation;
        OwnStoriesFragment fragment = this.fragment;
        String errorText = this.hErrorText;
        EdgeX edge = this.edge;
        if (completion != null) {
            completion.c();
        }
        m.n_2 unit = m.n_2.a;
        l.a.a.a.a.n_2.n0(unit);
        SuperStoryItem it = fragment.getViewModel().repository.findStoryItem(errorText);
        e.q.g_2 lifecycleScope = e.q.l_2.a(fragment);
        n.a.k0 dispatchers = n.a.k0.a;
        l.a.a.a.a.n_2.P(lifecycleScope, n.a.c2.l_2.c, null, new DisplayStoryOnMainCoroutine(fragment, edge, it, null), 2, null);
        return unit;
    }
}
