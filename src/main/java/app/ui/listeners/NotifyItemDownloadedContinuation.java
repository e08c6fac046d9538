/*
 * Coroutine body that tells a PostsFragment adapter to rebind one row. CheckInListContinuation
 * launches it on the main dispatcher after flagging that row's post as downloaded.
 */
package app.ui.listeners;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.PostsFragment$PostsAdapter$notifyItemDownloaded$1", f = "PostsFragment.kt", l = {}, m = "invokeSuspend")
public final class NotifyItemDownloadedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Adapter whose row is refreshed.
    public final /* synthetic */ PostsFragment.PostAdapter adapter;
    // Adapter position of the row, counted over every entry in postList.
    public final /* synthetic */ int position;

    public NotifyItemDownloadedContinuation(PostsFragment.PostAdapter adapter2, int i, Continuation<? super NotifyItemDownloadedContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.adapter = adapter2;
        this.position = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a new instance carrying the same adapter and position; the scope
        // argument is ignored.
        return (Continuation<Unit>) (Continuation) new NotifyItemDownloadedContinuation(this.adapter, this.position, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyItemDownloadedContinuation) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Rebinds only this row, so its downloaded state shows without redrawing the rest of the
        // list.
        this.adapter.notifyItemChanged(this.position);
        return Unit.INSTANCE;
    }
}
