package app.ui.ownstories;

import android.content.SharedPreferences;

import app.animation.color.CoroutineLauncher;

import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity;

import m.n_2;
import m.r.d_2;
import m.r.j.a.e_2;
import m.r.j.a.h_2;
import m.t.b.p_2;

import n.a.z;

/**
 * Clears frequent users, sets the login flag to false, then launches the toast step.
 */
@e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.SettingsFragment$clearAppCache$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class ClearAppCacheCoroutine extends h_2 implements p_2 {
    public final SettingsFragment fragment;

    /**
     * Runs the block directly in the given scope.
     */
    @Override
    public Object i(Object scopeObject, Object completionObject) {
        // This does the same work as n. Keep the two in step when changing either.
        z scope = (z) scopeObject;
        d_2 completion = (d_2) completionObject;
        SettingsFragment settingsFragment = this.fragment;
        if (completion != null) {
            completion.c();
        }
        n_2 unit = n_2.a;
        CoroutineLauncher.throwOnFailure(unit);
        // The order is database first, then preferences, then the toast, so the toast only appears
        // after both writes return.
        settingsFragment.getViewModel().repository.database.getFrequentUserDao().clearAll();
        SharedPreferences spf = e.t.a.a(settingsFragment.z0());
        int defaultValue = LoginActivity.DEFAULT_VALUE;
        m.t.c.h_2.c(spf);
        // commit writes synchronously, so the flag is stored before the toast step starts. Its
        // result is not checked.
        spf.edit().putBoolean("islogedin", false).commit();
        n.a.k0 dispatchers = n.a.k0.a;
        CoroutineLauncher.launch(scope,
                n.a.c2.l_2.c,
                null, new ClearAppCacheToastCoroutine(settingsFragment, null),
                2, null
        );
        return unit;
    }

    /**
     * Coroutine scope the block runs in.
     */
    public Object coroutineScope;

    public ClearAppCacheCoroutine(SettingsFragment settingsFragment,
                                  d_2<? super ClearAppCacheCoroutine> completion) {
        super(2, (d_2) completion);
        this.fragment = settingsFragment;
    }

    // Each start gets a new instance. The scope value is stored because n launches the toast into
    // it.
    @Override
    public final d_2<n_2> b(Object value, d_2<?> completion) {
        ClearAppCacheCoroutine clearAppCacheCoroutine = new ClearAppCacheCoroutine(this.fragment,
                (d_2) completion);

        clearAppCacheCoroutine.coroutineScope = value;
        return (d_2) clearAppCacheCoroutine;
    }

    @Override
    public final Object n(Object result) {
        CoroutineLauncher.throwOnFailure(result);
        // coroutineScope is set only in b, and the launch below needs it.
        z scope = (z) this.coroutineScope;


        this.fragment.getViewModel().repository.database.getFrequentUserDao().clearAll();
        SharedPreferences spf = e.t.a.a(this.fragment.z0());
        int defaultValue = LoginActivity.DEFAULT_VALUE;
        m.t.c.h_2.c(spf);

        spf.edit().putBoolean("islogedin", false).commit();

        n.a.k0 dispatchers = n.a.k0.a;
        CoroutineLauncher.launch(scope,
                n.a.c2.l_2.c,
                null, new ClearAppCacheToastCoroutine(this.fragment, null),
                2, null
        );

        return n_2.a;
    }
}
