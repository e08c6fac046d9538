/*
 * Coroutine body that refreshes an OwnStoriesFragment.PostAdapter with notifyDataSetChanged after
 * items are removed. It does not suspend, so invokeSuspend returns Unit in a single step. create
 * makes a new instance holding the same adapter for each start, and invoke performs the same call
 * without create. Touching the adapter requires the main thread, which depends on how the
 * coroutine is launched.
 */
package app.ui.ownstories;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine for notifying items deleted.
 */
@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.OwnStoriesFragment$PostsAdapter$notifyItemsDeleted$1", f = "OwnStoriesFragment.kt", l = {}, m = "invokeSuspend")
public final class NotifyItemsDeletedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The reference to posts adapter.
     */
    public final OwnStoriesFragment.PostAdapter viewHolder;

    // Arity 2 fits the (scope, continuation) pair. completion stays null when this object only
    // serves as the block given to launch.
    public NotifyItemsDeletedCoroutine(final OwnStoriesFragment.PostAdapter postAdapter, Continuation<? super NotifyItemsDeletedCoroutine> completion) {

        super(2, (Continuation) completion);
        this.viewHolder = postAdapter;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        // The scope value is not stored because nothing here launches into it.
        return (Continuation) new NotifyItemsDeletedCoroutine(this.viewHolder, (Continuation) completion);
    }

    /**
     * Runs the block directly with the given scope.
     */
    @Override
    public Object invoke(final Object scopeObject, final Object completionObject) {
        CoroutineScope scope = (CoroutineScope) scopeObject;
        Continuation completion = (Continuation) completionObject;
        RecyclerView.Adapter adapter = this.viewHolder;
        if (completion != null) {
            completion.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        adapter.notifyDataSetChanged();
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed resume result is rethrown here, so the adapter is not notified in that case.
        ResultKt.throwOnFailure(result);
        // A whole-list refresh, so it works however many rows were deleted and whichever positions
        // they had.
        this.viewHolder.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
