package app.ui.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;

/**
 * Looks up the saved story entry for a username, then hands it to DisplayStoryDialogCoroutine.
 */
@m.r.j.a.e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.StoryFragment$displayStory$1", f = "StoryFragment.kt", l = {}, m = "invokeSuspend")
public final class DisplayStoryCoroutine extends m.r.j.a.h_2 implements m.t.b.p_2 {
    public final StoryFragment fragment;
    public final String username;
    public final EdgeX edge;

    public DisplayStoryCoroutine(StoryFragment storyFragment, String str, EdgeX edgeX, m.r.d_2<? super DisplayStoryCoroutine> completion) {
        super(2, (m.r.d_2) completion);
        this.fragment = storyFragment;
        this.username = str;
        this.edge = edgeX;
    }

    @Override
    public final m.r.d_2<m.n_2> b(Object value, m.r.d_2<?> completion) {
        return (m.r.d_2<m.n_2>) (m.r.d_2) new DisplayStoryCoroutine(this.fragment, this.username, this.edge, (m.r.d_2) completion);
    }

    @Override
    public Object i(Object value, Object completion) {
        n.a.z coroutineScope = (n.a.z) value;
        m.r.d_2 continuation = (m.r.d_2) completion;
        // i repeats n's steps directly rather than calling n, so a change to one must be made in
        // both.
        StoryFragment storyFragment = this.fragment;
        String str = this.username;
        EdgeX edgeX = this.edge;
        if (continuation != null) {
            continuation.c();
        }
        m.n_2 unit = m.n_2.a;
        l.a.a.a.a.n_2.n0(unit);
        // The lookup by username runs here, before the dialog coroutine starts. The dialog
        // coroutine receives the result as found, without any check on it.
        SuperStoryItem storyItem = storyFragment.getRepository().dao.getByUsername(str);
        e.q.g_2 lifecycleScope = e.q.l_2.a(storyFragment);
        n.a.k0 dispatchers = n.a.k0.a;
        // Showing the dialog is left to a separate coroutine started in the fragment's lifecycle
        // scope, so the lookup and the display run apart.
        l.a.a.a.a.n_2.P(lifecycleScope, n.a.c2.l_2.c, null, new DisplayStoryDialogCoroutine(storyFragment, edgeX, storyItem, null), 2, null);
        return unit;
    }

    @Override
    public final Object n(Object result) {
        l.a.a.a.a.n_2.n0(result);
        SuperStoryItem storyItem = this.fragment.getRepository().dao.getByUsername(this.username);
        e.q.g_2 lifecycleScope = e.q.l_2.a(this.fragment);
        n.a.k0 dispatchers = n.a.k0.a;
        l.a.a.a.a.n_2.P(lifecycleScope, n.a.c2.l_2.c, null, new DisplayStoryDialogCoroutine(this.fragment, this.edge, storyItem, null), 2, null);
        return m.n_2.a;
    }
}
