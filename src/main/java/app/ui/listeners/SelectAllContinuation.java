/*
 * Coroutine body for select-all in the DownloadedFragment adapter. It fills selectedIds with every
 * position of dataList, rebinds all rows and reports the selection to the batch download listener.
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

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.DownloadedFragment$DownloadAdapter$selectAll$2", f = "DownloadedFragment.kt", l = {}, m = "invokeSuspend")
public final class SelectAllContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Adapter whose selectedIds, dataList and listener are read and changed.
    public final /* synthetic */ DownloadedFragment.DownloadsAdapter adapter;

    public SelectAllContinuation(DownloadedFragment.DownloadsAdapter downloadsAdapter, Continuation<? super SelectAllContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.adapter = downloadsAdapter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SelectAllContinuation(this.adapter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SelectAllContinuation) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Select all: every position of dataList, as a decimal string, is in selectedIds.
        this.adapter.selectedIds.clear();
        // Clearing first drops ids left from an earlier, longer list. For example, three items
        // then give exactly "0", "1" and "2".
        for (int position = 0; position < this.adapter.dataList.size(); position++) {
            this.adapter.selectedIds.add(String.valueOf(position));
        }
        // Rebinds every row after the set changes.
        this.adapter.notifyDataSetChanged();
        BatchDownloadListener batchDownloadListener = this.adapter.listener;
        if (batchDownloadListener != null) {
            // Passes the live selectedIds set and dataList.size() - 1, e.g. 2 for three items and
            // -1 for an empty list. A null listener skips the report.
            batchDownloadListener.onItemsReady(this.adapter.selectedIds, this.adapter.dataList.size() - 1);
        }
        return Unit.INSTANCE;
    }
}
