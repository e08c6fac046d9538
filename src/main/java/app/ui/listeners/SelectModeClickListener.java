/*
 * Switches the DownloadedFragment into multi-select mode. It turns on the adapter's selectionMode
 * and rebinds all rows. It sets a "0 selected" title, shows the multi-delete and select-all
 * buttons, and hides the single delete and btn_instagram buttons.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.jvm.internal.Intrinsics;

public final class SelectModeClickListener implements View.OnClickListener {
    public final DownloadedFragment fragment;

    public SelectModeClickListener(DownloadedFragment downloadedFragment) {
        this.fragment = downloadedFragment;
    }

    @Override
    public final void onClick(View view) {
        DownloadedFragment downloadedFragment = this.fragment;
        int i = DownloadedFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(downloadedFragment, "this$0");
        DownloadedFragment.DownloadsAdapter downloadsAdapter = downloadedFragment.downloadsAdapter;
        // The flag is set before notifyDataSetChanged so every row rebinds with selection mode on.
        downloadsAdapter.selectionMode = true;
        downloadsAdapter.notifyDataSetChanged();
        View view2 = downloadedFragment.getView();
        ((TextView) (view2 == null ? null : view2.findViewById(R.id.title))).setText(Intrinsics.stringPlus("0 ", downloadedFragment.requireContext().getString(R.string.selected)));
        View view3 = downloadedFragment.getView();
        ((ImageView) (view3 == null ? null : view3.findViewById(R.id.btn_delete_selectable))).setVisibility(View.GONE);
        View view4 = downloadedFragment.getView();
        ((ConstraintLayout) (view4 == null ? null : view4.findViewById(R.id.btn_delete_multiple))).setVisibility(View.VISIBLE);
        View view5 = downloadedFragment.getView();
        ((ImageView) (view5 == null ? null : view5.findViewById(R.id.btn_instagram))).setVisibility(View.GONE);
        View view6 = downloadedFragment.getView();
        ((ImageView) (view6 != null ? view6.findViewById(R.id.btn_selectall) : null)).setVisibility(View.VISIBLE);
    }
}
