/*
 * Coroutine body that hands a parsed UserInfoModel to a UserInfoListener by calling
 * onUserInfoLoaded with true; UserInfoResponseHandler launches it on the main dispatcher after a
 * successful first response, so the model may still be null when the response had no body.
 */
package app.viewmodel;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.UserInfoModels.UserInfoModel;

import app.data.listeners.UserInfoListener;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.ViewModel.MainViewModel$getUserInfoByUserId$2$response$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class UserInfoSuccessCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserInfoListener $callback;
    // Model parsed before launch, on the thread that received the response; it is passed on as is
    // and may be null.
    public final UserInfoModel $model;

    public UserInfoSuccessCoroutine(UserInfoListener userInfoListener, UserInfoModel userInfoModel, Continuation<? super UserInfoSuccessCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$callback = userInfoListener;
        this.$model = userInfoModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies both captured values into a new instance bound to the given continuation; the
        // first argument is ignored.
        return (Continuation<Unit>) (Continuation) new UserInfoSuccessCoroutine(this.$callback, this.$model, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.$callback.onUserInfoLoaded(true, this.$model);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Calls the listener directly on this instance without create, returning Unit
        // synchronously; the continuation is only asked for its context.
        Continuation<? super Unit> continuation2 = continuation;
        UserInfoListener userInfoListener = this.$callback;
        UserInfoModel userInfoModel = this.$model;
        if (continuation2 != null) {
            continuation2.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        userInfoListener.onUserInfoLoaded(true, userInfoModel);
        return unit;
    }
}
