package app.ui.listeners;

import java.util.Iterator;

/**
 * Toggles select-all for the downloads list, then hides the progress view.
 */
@m.r.j.a.e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.DownloadedFragment$setupButtonClicks$2$1", f = "DownloadedFragment.kt", l = {}, m = "invokeSuspend")
public final class SetupButtonClicksCoroutine extends m.r.j.a.h_2 implements m.t.b.p_2 {
    public Object scope;
    public final DownloadedFragment fragment;

    public SetupButtonClicksCoroutine(DownloadedFragment downloadedFragment, m.r.d_2<? super SetupButtonClicksCoroutine> completion) {
        super(2, (m.r.d_2) completion);
        this.fragment = downloadedFragment;
    }

    @Override
    public final m.r.d_2<m.n_2> b(Object value, m.r.d_2<?> completion) {
        SetupButtonClicksCoroutine coroutine = new SetupButtonClicksCoroutine(this.fragment, (m.r.d_2) completion);
        // The scope is stored so that n can start the progress-hiding coroutine in it.
        coroutine.scope = value;
        return (m.r.d_2<m.n_2>) (m.r.d_2) coroutine;
    }

    @Override
    public Object i(Object value, Object completion) {
        n.a.z coroutineScope = (n.a.z) value;
        m.r.d_2 continuation = (m.r.d_2) completion;
        // i builds a fresh instance and runs n on it, so the body lives only in n.
        SetupButtonClicksCoroutine coroutine = new SetupButtonClicksCoroutine(this.fragment, continuation);
        coroutine.scope = coroutineScope;
        m.n_2 unit = m.n_2.a;
        coroutine.n(unit);
        return unit;
    }

    @Override
    public final Object n(Object result) {
        l.a.a.a.a.n_2.n0(result);
        n.a.z coroutineScope = (n.a.z) this.scope;
        DownloadedFragment.DownloadsAdapter downloadsAdapter = this.fragment.downloadsAdapter;
        // Deselect everything when all items are selected, otherwise select every position
        if (downloadsAdapter.selectedIds.size() == downloadsAdapter.dataList.size()) {
            DownloadedFragment.DownloadsAdapter adapter = this.fragment.downloadsAdapter;
            adapter.selectedIds.clear();
            e.q.g_2 lifecycleScope = e.q.l_2.a(adapter.this$0);
            n.a.k0 dispatchers = n.a.k0.a;
            l.a.a.a.a.n_2.P(lifecycleScope, n.a.c2.l_2.c, null, new ClearSelectionCoroutine(adapter, null), 2, null);
        } else {
            DownloadedFragment.DownloadsAdapter adapter = this.fragment.downloadsAdapter;
            // The set is cleared first so that ids left over from an earlier selection do not
            // survive.
            adapter.selectedIds.clear();
            Iterator iterator = m.v.d_2.e(0, adapter.dataList.size()).iterator();
            while (((m.v.b) iterator).f) {
                int position = ((m.p.i_2) iterator).a();
                // Ids are list positions written as decimal strings, for example position 2
                // becomes "2".
                adapter.selectedIds.add(String.valueOf(position));
            }
            e.q.g_2 lifecycleScope = e.q.l_2.a(adapter.this$0);
            n.a.k0 dispatchers = n.a.k0.a;
            l.a.a.a.a.n_2.P(lifecycleScope, n.a.c2.l_2.c, null, new SelectAllCoroutine(adapter, null), 2, null);
        }
        // This runs after either branch, so the progress view is hidden whichever way the toggle
        // went.
        l.a.a.a.a.n_2.P(coroutineScope, n.a.c2.l_2.c, null, new HideProgressCoroutine(this.fragment, null), 2, null);
        return m.n_2.a;
    }
}
