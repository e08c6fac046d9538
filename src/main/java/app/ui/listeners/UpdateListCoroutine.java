package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.animation.color.CoroutineLauncher;
import app.ui.diff.MainItemDiffCallback;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel;
import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.ArrayList;
import java.util.List;

@m.r.j.a.e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.DownloadedFragment$initObservers$1$1", f = "DownloadedFragment.kt", l = {}, m = "invokeSuspend")
public final class UpdateListCoroutine extends m.r.j.a.h_2 implements m.t.b.p_2 {
    public final DownloadedFragment fragment;
    public final List<MainDownloadedItemDbModel> items;

    public UpdateListCoroutine(DownloadedFragment fragment2, List<MainDownloadedItemDbModel> list, m.r.d_2<? super UpdateListCoroutine> continuation) {
        super(2, (m.r.d_2) continuation);
        this.fragment = fragment2;
        this.items = list;
    }

    @Override
    public Object i(Object scope, Object continuation) {
        UpdateListCoroutine coroutine = new UpdateListCoroutine(this.fragment, this.items, (m.r.d_2) continuation);
        m.n_2 unit = m.n_2.a;
        coroutine.n(unit);
        return unit;
    }

    @Override
    public final m.r.d_2<m.n_2> b(Object value, m.r.d_2<?> continuation) {
        return (m.r.d_2<m.n_2>) (m.r.d_2) new UpdateListCoroutine(this.fragment, this.items, (m.r.d_2) continuation);
    }

    @Override
    public final Object n(Object result) {
        CoroutineLauncher.throwOnFailure(result);
        View view = this.fragment.J;
        ((ProgressBar) (view == null ? null : view.findViewById(R.id.progressView))).setVisibility(8);
        List it = this.items;
        // The empty view depends on the passed items. The delete button and the adapter contents
        // depend on the fragment's downloadedItems.
        if (!it.isEmpty()) {
            View view2 = this.fragment.J;
            ((LinearLayout) (view2 == null ? null : view2.findViewById(R.id.layout_empty))).setVisibility(8);
            DownloadedFragment fragment2 = this.fragment;
            // In selection mode the delete button's visibility is left unchanged.
            if (!fragment2.downloadsAdapter.selectionMode) {
                View view3 = fragment2.J;
                ((ImageView) (view3 == null ? null : view3.findViewById(R.id.btn_delete_selectable))).setVisibility(0);
            }
        } else {
            // Visibility 4 is INVISIBLE, so the button keeps its layout space. Elsewhere, 8 is
            // GONE.
            if (this.fragment.downloadedItems.isEmpty()) {
                View view4 = this.fragment.J;
                ((ImageView) (view4 == null ? null : view4.findViewById(R.id.btn_delete_selectable))).setVisibility(4);
            }
            View view5 = this.fragment.J;
            ((LinearLayout) (view5 == null ? null : view5.findViewById(R.id.layout_empty))).setVisibility(0);
        }
        DownloadedFragment fragment3 = this.fragment;
        DownloadedFragment.DownloadsAdapter adapter = fragment3.downloadsAdapter;
        ArrayList<MainDownloadedItemDbModel> downloadedItems = fragment3.downloadedItems;
        // The diff must be computed against the old adapter items before they are replaced.
        // Dispatching it after the swap lets the adapter update only the changed rows.
        e.u.b.k_2.d_2 diffResult = e.u.b.k_2.a(new MainItemDiffCallback(adapter.items, downloadedItems));
        adapter.items.clear();
        adapter.items.addAll(downloadedItems);
        diffResult.a(adapter);
        return m.n_2.a;
    }
}
