package app.ui.ownstories;

import android.widget.Toast;

import app.animation.color.CoroutineLauncher;

import renlalio.instagramdownloader.insta.video.downloader.R;

import m.n_2;
import m.r.d_2;
import m.r.j.a.e_2;
import m.r.j.a.h_2;
import m.t.b.p_2;

import n.a.z;

/**
 * Shows the cleared-cache toast and then refreshes the logout button.
 */
@e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.SettingsFragment$clearAppCache$1$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class ClearAppCacheToastCoroutine extends h_2 implements p_2 {
    public final SettingsFragment fragment;

    /**
     * Runs the block directly with the given scope.
     */
    @Override
    public Object i(Object scopeObject, Object completionObject) {
        z scope = (z) scopeObject;
        d_2 completion = (d_2) completionObject;
        SettingsFragment settingsFragment = this.fragment;
        if (completion != null) {
            completion.c();
        }
        n_2 unit = n_2.a;
        CoroutineLauncher.throwOnFailure(unit);
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(settingsFragment.z0(), settingsFragment.H().getString(R.string.clearedAppCache), 0).show();
        // The button is refreshed after the login flag has already been set to false by
        // ClearAppCacheCoroutine.
        SettingsFragment.setupLogoutButton(settingsFragment);
        return unit;
    }

    public ClearAppCacheToastCoroutine(SettingsFragment settingsFragment,
                                       d_2<? super ClearAppCacheToastCoroutine> completion) {
        super(2, (d_2) completion);
        this.fragment = settingsFragment;
    }

    // The scope value is not kept, because this block launches nothing.
    @Override
    public final d_2<n_2> b(Object value, d_2<?> completion) {
        ClearAppCacheToastCoroutine clearAppCacheToastCoroutine = new ClearAppCacheToastCoroutine(this.fragment,
                (d_2) completion);

        return (d_2) clearAppCacheToastCoroutine;
    }

    @Override
    public final Object n(Object result) {
        CoroutineLauncher.throwOnFailure(result);

        Toast.makeText(this.fragment.z0(), this.fragment.H().getString(R.string.clearedAppCache), 0).show();
        SettingsFragment.setupLogoutButton(this.fragment);
        return n_2.a;
    }
}
