package app.ui.listeners;

/**
 * Carries out one call on the adapter's a_4 after items are deleted.
 */
@m.r.j.a.e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.StoryFragment$PostsAdapter$notifyItemsDeleted$1", f = "StoryFragment.kt", l = {}, m = "invokeSuspend")
public final class NotifyItemsDeletedCoroutine extends m.r.j.a.h_2 implements m.t.b.p_2 {
    public final StoryFragment.PostsAdapter adapter;

    public NotifyItemsDeletedCoroutine(StoryFragment.PostsAdapter postsAdapter, m.r.d_2<? super NotifyItemsDeletedCoroutine> completion) {
        super(2, (m.r.d_2) completion);
        this.adapter = postsAdapter;
    }

    @Override
    public final m.r.d_2<m.n_2> b(Object value, m.r.d_2<?> completion) {
        return (m.r.d_2<m.n_2>) (m.r.d_2) new NotifyItemsDeletedCoroutine(this.adapter, (m.r.d_2) completion);
    }

    @Override
    public Object i(Object value, Object completion) {
        n.a.z coroutineScope = (n.a.z) value;
        m.r.d_2 continuation = (m.r.d_2) completion;
        // i repeats n's body inline instead of calling n, so both must be kept identical.
        StoryFragment.PostsAdapter postsAdapter = this.adapter;
        if (continuation != null) {
            continuation.c();
        }
        m.n_2 unit = m.n_2.a;
        l.a.a.a.a.n_2.n0(unit);
        postsAdapter.a_4.b();
        return unit;
    }

    @Override
    public final Object n(Object result) {
        l.a.a.a.a.n_2.n0(result);
        this.adapter.a_4.b();
        return m.n_2.a;
    }
}
