package app.ui.listeners;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.R;

/**
 * Hides the fragment's progressView.
 */
@m.r.j.a.e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.DownloadedFragment$setupButtonClicks$2$1$1", f = "DownloadedFragment.kt", l = {}, m = "invokeSuspend")
public final class HideProgressCoroutine extends m.r.j.a.h_2 implements m.t.b.p_2 {
    public final DownloadedFragment fragment;

    public HideProgressCoroutine(DownloadedFragment downloadedFragment, m.r.d_2<? super HideProgressCoroutine> completion) {
        super(2, (m.r.d_2) completion);
        this.fragment = downloadedFragment;
    }

    @Override
    public final m.r.d_2<m.n_2> b(Object value, m.r.d_2<?> completion) {
        return (m.r.d_2<m.n_2>) (m.r.d_2) new HideProgressCoroutine(this.fragment, (m.r.d_2) completion);
    }

    @Override
    public Object i(Object value, Object completion) {
        n.a.z coroutineScope = (n.a.z) value;
        m.r.d_2 continuation = (m.r.d_2) completion;
        // i repeats n's steps directly rather than calling n, so a change to one must be made in
        // both.
        DownloadedFragment downloadedFragment = this.fragment;
        if (continuation != null) {
            continuation.c();
        }
        m.n_2 unit = m.n_2.a;
        l.a.a.a.a.n_2.n0(unit);
        View view = downloadedFragment.J;
        View findViewById = view == null ? null : view.findViewById(R.id.progressView);
        m.t.c.h_2.d(findViewById, "progressView");
        m.t.c.h_2.e(findViewById, "view");
        // 8 is View.GONE, so the view takes no layout space while hidden.
        findViewById.setVisibility(8);
        return unit;
    }

    @Override
    public final Object n(Object result) {
        l.a.a.a.a.n_2.n0(result);
        // J is checked for null before findViewById is called on it.
        View view = this.fragment.J;
        View findViewById = view == null ? null : view.findViewById(R.id.progressView);
        m.t.c.h_2.d(findViewById, "progressView");
        m.t.c.h_2.e(findViewById, "view");
        findViewById.setVisibility(8);
        return m.n_2.a;
    }
}
