/*
 * Coroutine body for unselect-all in the DownloadedFragment adapter. It empties selectedIds,
 * rebinds all rows and reports the empty selection to the batch download listener.
 */
package app.ui.listeners;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import app.data.listeners.BatchDownloadListener;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.DownloadedFragment$DownloadAdapter$unSelectAll$1", f = "DownloadedFragment.kt", l = {}, m = "invokeSuspend")
public final class UnSelectAllContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Adapter whose selection is cleared.
    public final /* synthetic */ DownloadedFragment.DownloadsAdapter adapter;

    public UnSelectAllContinuation(DownloadedFragment.DownloadsAdapter downloadsAdapter, Continuation<? super UnSelectAllContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.adapter = downloadsAdapter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UnSelectAllContinuation(this.adapter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UnSelectAllContinuation) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Unselect all: nothing stays selected.
        this.adapter.selectedIds.clear();
        // Rebinds every row after the clear.
        this.adapter.notifyDataSetChanged();
        BatchDownloadListener batchDownloadListener = this.adapter.listener;
        if (batchDownloadListener != null) {
            // Sends the same arguments as select-all: the live set, now empty, and dataList.size()
            // - 1, e.g. 4 for five items. A null listener skips the report.
            batchDownloadListener.onItemsReady(this.adapter.selectedIds, this.adapter.dataList.size() - 1);
        }
        return Unit.INSTANCE;
    }
}
