/*
 * SettingsLogoutCoroutine launches this on the main dispatcher after clearing the database and
 * first writing the login flag as false, so the UI calls here run on the main thread.
 */
package app.ui.ownstories;

import android.widget.Toast;

import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Second logout step: shows the logged-out message, then calls onLoggedOut with the fragment. It
 * keeps no scope, and create() ignores its value.
 */
@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.SettingsFragment$logout$1$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class LogoutToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Supplies the context and resources for the toast, and is the argument passed to onLoggedOut.
    public final SettingsFragment fragment;

    public LogoutToastCoroutine(SettingsFragment fragment, Continuation<? super LogoutToastCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Creates a new instance for each start with the same fragment; the incoming value is
        // discarded.
        return (Continuation<Unit>) (Continuation) new LogoutToastCoroutine(fragment, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // requireContext() throws IllegalStateException if the fragment is no longer attached when
        // this runs, and onLoggedOut is then not reached. The duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(fragment.requireContext(), fragment.getResources().getString(R.string.userLogedOut), 0).show();
        // Called only after the toast has been queued, so the message appears whatever onLoggedOut
        // then does.
        SettingsFragment.onLoggedOut(fragment);
        return Unit.INSTANCE;
    }

    // Same steps as invokeSuspend() without a new instance; the scope argument is cast but never used.
    @Override
    public Object invoke(Object value, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        Continuation completion = (Continuation) continuation;
        SettingsFragment fragment = this.fragment;
        if (completion != null) {
            completion.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        Toast.makeText(fragment.requireContext(), fragment.getResources().getString(R.string.userLogedOut), 0).show();
        SettingsFragment.onLoggedOut(fragment);
        return unit;
    }
}
