/*
 * Shows the current selection size in the downloaded fragment. The title view gets the count
 * followed by the localized "selected" word, for example "2 selected". The delete counter view
 * gets the bare number. Each lookup uses the fragment's current view.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import app.data.listeners.BatchDownloadListener;
import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.List;

public final class SelectionCountListener implements BatchDownloadListener {
    public final DownloadedFragment fragment;

    public SelectionCountListener(DownloadedFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onItemsReady(List<String> selectedList, int position) {
        View view = this.fragment.getView();
        ((TextView) (view == null ? null : view.findViewById(com.karumi.dexter.R.id.title))).setText(selectedList.size() + " " + this.fragment.getResources().getString(R.string.selected));
        View view2 = this.fragment.getView();
        ((TextView) (view2 == null ? null : view2.findViewById(R.id.txt_selected_for_delete))).setText(String.valueOf(selectedList.size()));
    }
}
