/*
 * Main-thread coroutine that hands a parsed OwnStoryModel to an OwnStoryListener through
 * onOwnStoryLoaded(true, model). OwnStoriesCallback launches it after the first response reports
 * success. Both invoke and invokeSuspend make the same call with the same captured model, so the
 * result is identical whichever path runs it.
 */
package app.viewmodel;

import app.data.listeners.OwnStoryListener;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.OwnStoryModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.ViewModel.MainViewModel$getOwnStories$1$response$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
/* compiled from: MainViewModel.kt */
public final class OwnStoriesResponseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // May be null, because it is whatever Gson produced from the response body; the success flag
    // is true either way.
    public final OwnStoryModel $model;
    // The listener that receives the result; create copies it together with the model.
    public final OwnStoryListener $ownStoryListener;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object coroutineScope, Object continuation) {
        // Runs the body directly on this instance instead of creating a new coroutine.
        Continuation completion = (Continuation) continuation;
        OwnStoryListener ownStoryListener = this.$ownStoryListener;
        OwnStoryModel ownStoryModel = this.$model;
        if (completion != null) {
            completion.getContext();
        }
        Unit unit = Unit.INSTANCE;
        // Unit is never a failure, so this check always passes.
        ResultKt.throwOnFailure(unit);
        ownStoryListener.onOwnStoryLoaded(true, ownStoryModel);
        return unit;
    }

    // The arity 2 given to SuspendLambda matches Function2's scope and continuation parameters.
    public OwnStoriesResponseCoroutine(OwnStoryListener ownStoryListener, OwnStoryModel ownStoryModel, Continuation<? super OwnStoriesResponseCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$ownStoryListener = ownStoryListener;
        this.$model = ownStoryModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument obj is not used.
        return (Continuation<Unit>) (Continuation) new OwnStoriesResponseCoroutine(this.$ownStoryListener, this.$model, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failure; otherwise it reports true with the captured
        // model.
        ResultKt.throwOnFailure(obj);
        this.$ownStoryListener.onOwnStoryLoaded(true, this.$model);
        return Unit.INSTANCE;
    }
}
