package app.viewmodel;

import app.data.listeners.UserInfoListener;
import app.animation.color.CoroutineLauncher;

import m.Unit;
import m.r.Continuation;
import m.r.j.a.DebugMetadata;
import m.r.j.a.SuspendLambda;
import m.t.b.Function2;

import n.a.CoroutineScope;

/**
 * Reports failure to the listener, always with false and a null model, so listeners must not
 * expect data on this path.
 */
@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.ViewModel.MainViewModel$getUserInfoByUserId$2$response$2", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class UserInfoFailureCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserInfoListener $callback;

    public UserInfoFailureCoroutine(UserInfoListener userInfoListener, Continuation<? super UserInfoFailureCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$callback = userInfoListener;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A fresh instance per start; only the listener is captured.
        return (Continuation<Unit>) (Continuation) new UserInfoFailureCoroutine(this.$callback, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineLauncher.throwOnFailure(obj);
        this.$callback.onUserInfoLoaded(false, null);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Duplicates invokeSuspend on the calling thread; change both together.
        Continuation<? super Unit> continuation2 = continuation;
        UserInfoListener userInfoListener = this.$callback;
        if (continuation2 != null) {
            continuation2.getContext();
        }
        Unit unit = Unit.INSTANCE;
        CoroutineLauncher.throwOnFailure(unit);
        userInfoListener.onUserInfoLoaded(false, null);
        return unit;
    }
}
