/*
 * Refreshes the downloaded fragment's list UI when new items arrive, running as a suspend lambda
 * that never suspends. It first hides the progress view. It then sets the visibility of the
 * empty-state layout and the delete button from the received items, the fragment's downloadedItems
 * and the counts of the two other adapters. Finally it diffs the adapter's current data against
 * downloadedItems and dispatches only the changes.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import kotlin.ResultKt;
import app.ui.diff.MainItemDiffCallback;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel;
import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.DiffUtil;

/**
 * This coroutine body is built from the fragment and the list the observer received. create() and
 * invoke() each make a fresh instance holding the same two values.
 */
@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.DownloadedFragment$initObservers$1$1", f = "DownloadedFragment.kt", l = {}, m = "invokeSuspend")
public final class UpdateListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadedFragment fragment;
    public final List<MainDownloadedItemDbModel> items;

    public UpdateListCoroutine(DownloadedFragment fragment2, List<MainDownloadedItemDbModel> list, Continuation<? super UpdateListCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment2;
        this.items = list;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        UpdateListCoroutine coroutine = new UpdateListCoroutine(this.fragment, this.items, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invoke runs the body synchronously on the new instance and returns Unit, because the
        // body has no suspension points.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateListCoroutine(this.fragment, this.items, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        View view = this.fragment.getView();
        ((ProgressBar) (view == null ? null : view.findViewById(R.id.progressView))).setVisibility(8);
        List it = this.items;
        if (!it.isEmpty()) {
            View view2 = this.fragment.getView();
            ((LinearLayout) (view2 == null ? null : view2.findViewById(R.id.layout_empty))).setVisibility(8);
            DownloadedFragment fragment2 = this.fragment;
            // In selection mode the delete button is left as it is.
            if (!fragment2.downloadsAdapter.selectionMode) {
                View view3 = fragment2.getView();
                ((ImageView) (view3 == null ? null : view3.findViewById(R.id.btn_delete_selectable))).setVisibility(0);
            }
        } else {
            // With no new items, the delete button becomes INVISIBLE (4) only when the fragment's
            // own list is also empty, so it keeps its layout space.
            if (this.fragment.downloadedItems.isEmpty()) {
                View view4 = this.fragment.getView();
                ((ImageView) (view4 == null ? null : view4.findViewById(R.id.btn_delete_selectable))).setVisibility(4);
            }
            // The empty state is shown (0, VISIBLE) only when both the in-progress and the
            // finished adapters have zero rows. For example, counts of 0 and 2 keep it GONE (8).
            View view5 = this.fragment.getView();
            ((LinearLayout) (view5 == null ? null : view5.findViewById(R.id.layout_empty))).setVisibility(this.fragment.getInProgressAdapter().getItemCount() + this.fragment.getFinishedAdapter().getItemCount() == 0 ? 0 : 8);
        }
        DownloadedFragment fragment3 = this.fragment;
        DownloadedFragment.DownloadsAdapter adapter = fragment3.downloadsAdapter;
        // The diff target is the fragment's downloadedItems, not the items field.
        ArrayList<MainDownloadedItemDbModel> downloadedItems = fragment3.downloadedItems;
        // The diff is calculated before dataList is cleared, because the callback is given the old
        // list and must read it first.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MainItemDiffCallback(adapter.dataList, downloadedItems));
        adapter.dataList.clear();
        adapter.dataList.addAll(downloadedItems);
        diffResult.dispatchUpdatesTo(adapter);
        return Unit.INSTANCE;
    }
}
