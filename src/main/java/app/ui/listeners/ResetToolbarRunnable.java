/*
 * Puts the downloaded fragment's header back into its normal state. It sets the title to the
 * downloads string, shows btn_delete_selectable when there are downloaded items, hides
 * btn_delete_multiple and btn_selectall, and shows btn_instagram. It then ends the adapter's
 * selection mode with no ids left selected. Every lookup uses the fragment's current view, which
 * must exist and contain all these ids.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.jvm.internal.Intrinsics;

public final class ResetToolbarRunnable implements Runnable {
    public final DownloadedFragment fragment;

    public ResetToolbarRunnable(DownloadedFragment downloadedFragment) {
        this.fragment = downloadedFragment;
    }

    @Override
    public final void run() {
        DownloadedFragment downloadedFragment = this.fragment;
        int initialState = DownloadedFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(downloadedFragment, "this$0");
        View view = downloadedFragment.getView();
        View view2 = null;
        ((TextView) (view == null ? null : view.findViewById(com.karumi.dexter.R.id.title))).setText(downloadedFragment.getResources().getString(R.string.downloads));
        // Example: with 3 downloaded items btn_delete_selectable becomes visible. With 0 it is
        // left at whatever visibility it already had.
        if (downloadedFragment.downloadedItems.size() > 0) {
            View view3 = downloadedFragment.getView();
            ((ImageView) (view3 == null ? null : view3.findViewById(R.id.btn_delete_selectable))).setVisibility(View.VISIBLE);
        }
        View view4 = downloadedFragment.getView();
        ((ConstraintLayout) (view4 == null ? null : view4.findViewById(R.id.btn_delete_multiple))).setVisibility(View.GONE);
        View view5 = downloadedFragment.getView();
        ((ImageView) (view5 == null ? null : view5.findViewById(R.id.btn_instagram))).setVisibility(View.VISIBLE);
        View view6 = downloadedFragment.getView();
        if (view6 != null) {
            view2 = view6.findViewById(R.id.btn_selectall);
        }
        ((ImageView) view2).setVisibility(View.GONE);
        DownloadedFragment.DownloadsAdapter downloadsAdapter = downloadedFragment.downloadsAdapter;
        // Selection mode is switched off before the selected ids are cleared. Each step is
        // followed by a call to the adapter's notifyDataSetChanged.
        downloadsAdapter.selectionMode = false;
        downloadsAdapter.notifyDataSetChanged();
        // Reads the same downloadsAdapter field, so both steps act on one adapter.
        DownloadedFragment.DownloadsAdapter selectionAdapter = downloadedFragment.downloadsAdapter;
        selectionAdapter.selectedIds.clear();
        selectionAdapter.notifyDataSetChanged();
    }
}
