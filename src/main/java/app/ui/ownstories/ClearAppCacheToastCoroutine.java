/*
 * Shows a short toast with the cleared-cache message and then refreshes the settings logout button
 * through SettingsFragment.setupLogoutButton. ClearAppCacheCoroutine launches it on the main
 * dispatcher after the database and preference work, because both steps touch views. It never
 * suspends, so invokeSuspend completes in one pass, and invoke repeats the same steps inline.
 */
package app.ui.ownstories;

import android.widget.Toast;

import kotlin.ResultKt;

import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.SettingsFragment$clearAppCache$1$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class ClearAppCacheToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsFragment fragment;

    /**
     * Runs the block directly with the given scope.
     */
    @Override
    public Object invoke(Object scopeObject, Object completionObject) {
        CoroutineScope scope = (CoroutineScope) scopeObject;
        Continuation completion = (Continuation) completionObject;
        SettingsFragment settingsFragment = this.fragment;
        if (completion != null) {
            completion.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // A duration of 0 is Toast.LENGTH_SHORT. requireContext throws IllegalStateException if
        // the fragment has been detached by the time this runs.
        Toast.makeText(settingsFragment.requireContext(), settingsFragment.getResources().getString(R.string.clearedAppCache), 0).show();
        SettingsFragment.setupLogoutButton(settingsFragment);
        return unit;
    }

    public ClearAppCacheToastCoroutine(SettingsFragment settingsFragment,
                                       Continuation<? super ClearAppCacheToastCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = settingsFragment;
    }

    // The scope value is dropped because this block launches nothing further.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ClearAppCacheToastCoroutine clearAppCacheToastCoroutine = new ClearAppCacheToastCoroutine(this.fragment,
                (Continuation) completion);

        return (Continuation) clearAppCacheToastCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure the coroutine was resumed with, before any view is touched.
        ResultKt.throwOnFailure(result);

        Toast.makeText(this.fragment.requireContext(), this.fragment.getResources().getString(R.string.clearedAppCache), 0).show();
        // This runs after ClearAppCacheCoroutine has committed "islogedin" as false, so the button
        // is set up against the updated preference.
        SettingsFragment.setupLogoutButton(this.fragment);
        return Unit.INSTANCE;
    }
}
