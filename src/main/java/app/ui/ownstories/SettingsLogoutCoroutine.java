package app.ui.ownstories;

import android.content.SharedPreferences;

import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity;

/**
 * Logout work: clears the cached table, sets the "islogedin" preference to false, then hands the
 * message and the fragment callback to LogoutToastCoroutine.
 */
@m.r.j.a.e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.SettingsFragment$logout$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class SettingsLogoutCoroutine extends m.r.j.a.h_2 implements m.t.b.p_2 {


    // Set only by b(); n() casts it to n.a.z and passes it on as the scope for the follow-up work.
    public Object scope;
    public final SettingsFragment fragment;

    public SettingsLogoutCoroutine(SettingsFragment fragment, m.r.d_2<? super SettingsLogoutCoroutine> completion) {
        super(2, (m.r.d_2) completion);
        this.fragment = fragment;
    }

    // Builds a new instance for each call rather than reusing this one, and stores the given value
    // as its scope.
    @Override
    public final m.r.d_2<m.n_2> b(Object value, m.r.d_2<?> completion) {
        SettingsLogoutCoroutine coroutine = new SettingsLogoutCoroutine(fragment, (m.r.d_2) completion);
        coroutine.scope = value;
        return (m.r.d_2<m.n_2>) (m.r.d_2) coroutine;
    }

    // Order matters: stored data is cleared before the flag is written, and the follow-up work
    // starts only after that write.
    @Override
    public final Object n(Object result) {
        l.a.a.a.a.n_2.n0(result);
        n.a.z coroutineScope = (n.a.z) scope;
        // Clear the stored session data, then mark the user as logged out
        fragment.getCacheManager().repository.database.dao().clearAll();
        SharedPreferences preferences = e.t.a.a(fragment.z0());
        int i = LoginActivity.DEFAULT_VALUE;
        m.t.c.h_2.c(preferences);
        // commit() writes synchronously, so the flag is saved before LogoutToastCoroutine is
        // created and before onLoggedOut can run.
        preferences.edit().putBoolean("islogedin", false).commit();
        n.a.k0 dispatchers = n.a.k0.a;
        l.a.a.a.a.n_2.P(coroutineScope, n.a.c2.l_2.c, null, new LogoutToastCoroutine(fragment, null), 2, null);
        SharedPreferences preferences2 = e.t.a.a(fragment.z0());
        m.t.c.h_2.c(preferences2);
        preferences2.edit().putBoolean("islogedin", false).commit();
        return m.n_2.a;
    }


    // Runs the same steps as n(), but uses the passed value as the scope directly and creates no
    // new instance.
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
        fragment.getCacheManager().repository.database.dao().clearAll();
        SharedPreferences preferences = e.t.a.a(fragment.z0());
        int i = LoginActivity.DEFAULT_VALUE;
        m.t.c.h_2.c(preferences);
        preferences.edit().putBoolean("islogedin", false).commit();
        n.a.k0 dispatchers = n.a.k0.a;
        l.a.a.a.a.n_2.P(coroutineScope, n.a.c2.l_2.c, null, new LogoutToastCoroutine(fragment, null), 2, null);
        SharedPreferences preferences2 = e.t.a.a(fragment.z0());
        m.t.c.h_2.c(preferences2);
        preferences2.edit().putBoolean("islogedin", false).commit();
        return unit;
    }
}
