/*
 * Coroutine body that asks a PostsFragment adapter to rebind the row at a stored position, using a
 * change notification.
 */
package app.ui.listeners;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.PostsFragment$PostsAdapter$notifyItemsDeleted$1", f = "PostsFragment.kt", l = {}, m = "invokeSuspend")
public final class NotifyItemsDeletedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Adapter that receives the notification.
    public final /* synthetic */ PostsFragment.PostAdapter adapter;
    // Position of the row to rebind.
    public final /* synthetic */ int position;

    public NotifyItemsDeletedContinuation(PostsFragment.PostAdapter postsAdapter, int i, Continuation<? super NotifyItemsDeletedContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.adapter = postsAdapter;
        this.position = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a new instance carrying the same adapter and position.
        return (Continuation<Unit>) (Continuation) new NotifyItemsDeletedContinuation(this.adapter, this.position, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyItemsDeletedContinuation) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A change notification makes RecyclerView rebind the row in place and expect the same
        // item count as before.
        this.adapter.notifyItemChanged(this.position);
        return Unit.INSTANCE;
    }
}
