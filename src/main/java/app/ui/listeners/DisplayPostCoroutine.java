/*
 * Implements a suspend lambda by hand. create copies the captured fragment and post id into a
 * fresh instance bound to the given completion, invoke creates that instance and starts it, and
 * invokeSuspend serves both as the first run and as the resumption. Because label is set to 1
 * before displayPost is called, a resumption skips the call and just returns Unit.
 */
package app.ui.listeners;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that runs displayPost (DisplayPostCoroutine.kt) for one post id, so Java click
 * listeners can launch it with BuildersKt.launch.
 */
public final class DisplayPostCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PostsFragment fragment;
    public final String postId;
    // 0 before displayPost is called, 1 once it has been called (and may have suspended).
    private int label;

    public DisplayPostCoroutine(PostsFragment fragment, String postId, Continuation<? super DisplayPostCoroutine> completion) {
        // The arity 2 matches Function2, whose two arguments are the unused receiver and the
        // completion.
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.postId = postId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Every launch runs on a new instance, so label always starts at 0 and no instance is run
        // twice.
        return (Continuation<Unit>) (Continuation) new DisplayPostCoroutine(this.fragment, this.postId, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((DisplayPostCoroutine) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result, such as an exception from the suspended lookup, is rethrown here; on a
        // fresh start the result is Unit and passes through.
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            // Returns COROUTINE_SUSPENDED while the database lookup is suspended; this body is
            // then resumed with label 1 and completes.
            return DisplayPostCoroutineKt.displayPost(this.fragment, this.postId, this);
        }
        return Unit.INSTANCE;
    }
}
