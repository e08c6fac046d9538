/*
 * Coroutine body that makes the story fragment's posts adapter treat its whole data set as
 * changed, via one notifyDataSetChanged call. It has no suspension points. create gives each run a
 * fresh instance bound to the same adapter.
 */
package app.ui.listeners;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Calls notifyDataSetChanged on the adapter after an item is downloaded.
 */
@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.StoryFragment$PostsAdapter$notifyItemDownloaded$1", f = "StoryFragment.kt", l = {}, m = "invokeSuspend")
public final class NotifyItemDownloadedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Held for the lifetime of this coroutine; the adapter instance is never replaced after
    // construction.
    public final StoryFragment.PostsAdapter adapter;

    public NotifyItemDownloadedCoroutine(StoryFragment.PostsAdapter postsAdapter, Continuation<? super NotifyItemDownloadedCoroutine> completion) {
        super(2, (Continuation) completion);
        this.adapter = postsAdapter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The new instance shares the adapter but is bound to the new completion.
        return (Continuation<Unit>) (Continuation) new NotifyItemDownloadedCoroutine(this.adapter, (Continuation) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        // invoke repeats invokeSuspend's body inline instead of calling it, so both must be kept
        // identical.
        StoryFragment.PostsAdapter postsAdapter = this.adapter;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // No position is given, so every row is treated as changed, not only the downloaded one.
        postsAdapter.notifyDataSetChanged();
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure; otherwise it refreshes the adapter
        // and completes without suspending.
        ResultKt.throwOnFailure(result);
        // One call refreshes all rows, however many items were downloaded.
        this.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
