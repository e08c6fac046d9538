package app.ui.ownstories;

import android.widget.Toast;

import renlalio.instagramdownloader.insta.video.downloader.R;

/**
 * Second logout step: shows the logged-out message, then calls onLoggedOut with the fragment. It
 * keeps no scope, and b() ignores its value.
 */
@m.r.j.a.e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.SettingsFragment$logout$1$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class LogoutToastCoroutine extends m.r.j.a.h_2 implements m.t.b.p_2 {
    public final SettingsFragment fragment;

    public LogoutToastCoroutine(SettingsFragment fragment, m.r.d_2<? super LogoutToastCoroutine> completion) {
        super(2, (m.r.d_2) completion);
        this.fragment = fragment;
    }

    @Override
    public final m.r.d_2<m.n_2> b(Object value, m.r.d_2<?> completion) {
        return (m.r.d_2<m.n_2>) (m.r.d_2) new LogoutToastCoroutine(fragment, (m.r.d_2) completion);
    }

    @Override
    public final Object n(Object result) {
        l.a.a.a.a.n_2.n0(result);
        // Duration 0 is Toast.LENGTH_SHORT. The message is shown before onLoggedOut is called.
        Toast.makeText(fragment.z0(), fragment.H().getString(R.string.userLogedOut), 0).show();
        SettingsFragment.onLoggedOut(fragment);
        return m.n_2.a;
    }

    // Same steps as n() without a new instance; the scope argument is cast but never used.
    @Override
    public Object i(Object value, Object continuation) {
        n.a.z coroutineScope = (n.a.z) value;
        m.r.d_2 completion = (m.r.d_2) continuation;
        SettingsFragment fragment = this.fragment;
        if (completion != null) {
            completion.c();
        }
        m.n_2 unit = m.n_2.a;
        l.a.a.a.a.n_2.n0(unit);
        Toast.makeText(fragment.z0(), fragment.H().getString(R.string.userLogedOut), 0).show();
        SettingsFragment.onLoggedOut(fragment);
        return unit;
    }
}
