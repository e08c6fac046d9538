/*
 * Coroutine body that reports a failed user-info load by calling the captured listener's
 * onUserInfoLoaded with false and no model; UserInfoResponseHandler launches it on the main
 * dispatcher for error reports, empty response lists and unsuccessful first responses.
 */
package app.viewmodel;

import app.data.listeners.UserInfoListener;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.ViewModel.MainViewModel$getUserInfoByUserId$2$response$2", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class UserInfoFailureCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Listener receiving the failure; create passes this same reference into every copy.
    public final UserInfoListener $callback;

    public UserInfoFailureCoroutine(UserInfoListener userInfoListener, Continuation<? super UserInfoFailureCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$callback = userInfoListener;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserInfoFailureCoroutine(this.$callback, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure result, so the callback is not called in that case.
        ResultKt.throwOnFailure(obj);
        this.$callback.onUserInfoLoaded(false, null);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Runs the callback directly on this instance, skipping create; the continuation is only
        // asked for its context and Unit is returned synchronously.
        Continuation<? super Unit> continuation2 = continuation;
        UserInfoListener userInfoListener = this.$callback;
        if (continuation2 != null) {
            continuation2.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        userInfoListener.onUserInfoLoaded(false, null);
        return unit;
    }
}
