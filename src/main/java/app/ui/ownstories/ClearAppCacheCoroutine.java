/*
 * Clears the stored frequent users through the MainViewModel repository's DAO, sets the
 * "islogedin" preference to false, then starts a main-thread coroutine that reports the result.
 * ClearCacheConfirmListener launches it on the IO dispatcher in the settings fragment's lifecycle
 * scope. create copies the fragment into a fresh instance and keeps the scope, then invokeSuspend
 * does the work.
 */
package app.ui.ownstories;

import android.content.SharedPreferences;

import kotlin.ResultKt;

import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.preference.PreferenceManager;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.SettingsFragment$clearAppCache$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class ClearAppCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Source of the view model, context and resources for the clearing steps; create passes it on
    // to each new instance.
    public final SettingsFragment fragment;

    /**
     * Runs the block directly in the given scope.
     */
    @Override
    public Object invoke(Object scopeObject, Object completionObject) {
        // This does the same work as invokeSuspend. Keep the two in step when changing either.
        CoroutineScope scope = (CoroutineScope) scopeObject;
        Continuation completion = (Continuation) completionObject;
        SettingsFragment settingsFragment = this.fragment;
        if (completion != null) {
            completion.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // clearFrequentUsers runs before clearAll here, in the same order as in invokeSuspend.
        settingsFragment.getViewModel().repository.database.getFrequentUserDao().clearFrequentUsers();
        settingsFragment.getViewModel().repository.database.getFrequentUserDao().clearAll();
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(settingsFragment.requireContext());
        int defaultValue = LoginActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNull(spf);
        spf.edit().putBoolean("islogedin", false).commit();
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // The toast block goes into the same scope this block was given, on the main dispatcher,
        // because it touches views.
        BuildersKt.launch(scope,
                Dispatchers.getMain(),
                CoroutineStart.DEFAULT, new ClearAppCacheToastCoroutine(settingsFragment, null)
        );
        return unit;
    }

    /**
     * Coroutine scope the block runs in.
     */
    public Object coroutineScope;

    // Arity 2 matches the (scope, continuation) shape of invoke. completion is null when the
    // object is built only as a block to hand to launch.
    public ClearAppCacheCoroutine(SettingsFragment settingsFragment,
                                  Continuation<? super ClearAppCacheCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = settingsFragment;
    }

    // Each start gets a new instance. The scope value is stored because invokeSuspend launches the toast into
    // it.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ClearAppCacheCoroutine clearAppCacheCoroutine = new ClearAppCacheCoroutine(this.fragment,
                (Continuation) completion);

        clearAppCacheCoroutine.coroutineScope = value;
        return (Continuation) clearAppCacheCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure the coroutine was resumed with, before any data is cleared.
        ResultKt.throwOnFailure(result);
        // coroutineScope is set only in create, and the launch below needs it.
        CoroutineScope scope = (CoroutineScope) this.coroutineScope;


        // This runs on the dispatcher chosen by the launcher, which is Dispatchers.getIO() in
        // ClearCacheConfirmListener, so these database calls stay off the main thread.
        this.fragment.getViewModel().repository.database.getFrequentUserDao().clearFrequentUsers();
        this.fragment.getViewModel().repository.database.getFrequentUserDao().clearAll();
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(this.fragment.requireContext());
        int defaultValue = LoginActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNull(spf);

        // commit writes to storage synchronously and returns only when the write is done. That is
        // acceptable here because this code runs on the IO dispatcher.
        spf.edit().putBoolean("islogedin", false).commit();

        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // The toast coroutine becomes a child of this coroutine's scope, so it is cancelled along
        // with it. It runs on the main thread once that thread is free.
        BuildersKt.launch(scope,
                Dispatchers.getMain(),
                CoroutineStart.DEFAULT, new ClearAppCacheToastCoroutine(this.fragment, null)
        );

        // Nothing in the body suspends, so the block finishes in this single pass.
        return Unit.INSTANCE;
    }
}
