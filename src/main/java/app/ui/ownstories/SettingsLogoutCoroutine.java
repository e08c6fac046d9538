/*
 * Background part of logging out from settings. It clears all rows through the cache manager's
 * database DAO and stores false under the "islogedin" preference. It then launches
 * LogoutToastCoroutine on the main dispatcher to show the message and call onLoggedOut. The toast
 * job is launched in the scope this coroutine receives, so it runs as a child of the logout job.
 * The preference is written as false twice, once before and once after that launch, and each write
 * uses commit so it is on disk before the next step.
 */
package app.ui.ownstories;

import android.content.SharedPreferences;

import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.preference.PreferenceManager;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.SettingsFragment$logout$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class SettingsLogoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {


    // Set only by create(); invokeSuspend() casts it to CoroutineScope and passes it on as the scope for the follow-up work.
    public Object scope;
    // Source of the cache manager and of the context for preferences, and the fragment handed on
    // to the toast step.
    public final SettingsFragment fragment;

    public SettingsLogoutCoroutine(SettingsFragment fragment, Continuation<? super SettingsLogoutCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SettingsLogoutCoroutine coroutine = new SettingsLogoutCoroutine(fragment, (Continuation) completion);
        // Only instances made here carry the scope that invokeSuspend() launches into.
        coroutine.scope = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The scope is the one this coroutine was started in, so the toast job launched below
        // becomes its child.
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Clear the stored session data, then mark the user as logged out
        fragment.getCacheManager().repository.database.dao().clearAll();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
        int i = LoginActivity.DEFAULT_VALUE;
        // Throws NullPointerException at once if no preferences object came back, before edit() is
        // reached.
        Intrinsics.checkNotNull(preferences);
        preferences.edit().putBoolean("islogedin", false).commit();
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // launch returns at once; the toast and onLoggedOut run later on the main thread, possibly
        // after the second preference write below.
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LogoutToastCoroutine(fragment, null));
        SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
        Intrinsics.checkNotNull(preferences2);
        // This commit comes after the launch, so the stored flag is false when this coroutine
        // completes.
        preferences2.edit().putBoolean("islogedin", false).commit();
        return Unit.INSTANCE;
    }


    // Runs the same steps as invokeSuspend(), but uses the passed value as the scope directly and creates no
    // new instance.
    @Override
    public Object invoke(Object value, Object continuation) {
        // The scope comes straight from the argument here, so the launch below has a scope without
        // any create() call.
        CoroutineScope coroutineScope = (CoroutineScope) value;
        Continuation completion = (Continuation) continuation;
        SettingsFragment fragment = this.fragment;
        if (completion != null) {
            completion.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        fragment.getCacheManager().repository.database.dao().clearAll();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
        int i = LoginActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNull(preferences);
        preferences.edit().putBoolean("islogedin", false).commit();
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LogoutToastCoroutine(fragment, null));
        SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
        Intrinsics.checkNotNull(preferences2);
        preferences2.edit().putBoolean("islogedin", false).commit();
        return unit;
    }
}
