/*
 * Handles a tap on one row of the downloads list. In selection mode it toggles the row's position,
 * stored as a string, in the adapter's selectedIds. It then redraws just that row and reports the
 * new selection to the adapter's listener if one is set. Outside selection mode it opens the item
 * in a PostDisplayFragment dialog.
 */
package app.ui.listeners;

import android.view.View;

import app.data.listeners.BatchDownloadListener;
import app.ui.ownstories.PostDisplayFragment;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel;

import java.util.ArrayList;
import androidx.fragment.app.FragmentManager;

public final class SelectionClickListener implements View.OnClickListener {
    public final DownloadedFragment.DownloadsAdapter adapter;
    /**
     * This is the position captured when the listener was bound. Selection is keyed by this value,
     * not by an item id.
     */
    public final int position;
    public final DownloadedFragment fragment;
    public final MainDownloadedItemDbModel item;

    public SelectionClickListener(DownloadedFragment.DownloadsAdapter adapter, int position2, DownloadedFragment fragment2, MainDownloadedItemDbModel item2) {
        this.adapter = adapter;
        this.position = position2;
        this.fragment = fragment2;
        this.item = item2;
    }

    @Override
    public final void onClick(View view) {
        DownloadedFragment.DownloadsAdapter adapter2 = this.adapter;
        int i = this.position;
        DownloadedFragment fragment2 = this.fragment;
        MainDownloadedItemDbModel item2 = this.item;
        if (adapter2.selectionMode) {
            if (adapter2.selectedIds.contains(String.valueOf(i))) {
                // Removes the single matching entry, for example "4" for position 4, by looking up
                // its index in the list.
                ArrayList<String> arrayList = adapter2.selectedIds;
                arrayList.remove(arrayList.indexOf(String.valueOf(i)));
            } else {
                adapter2.selectedIds.add(String.valueOf(i));
            }
            // A range of one item starting at i, so only this row rebinds to show its new checked
            // state.
            adapter2.notifyItemRangeChanged(i, 1, null);
            BatchDownloadListener listener = adapter2.listener;
            if (listener != null) {
                listener.onItemsReady(adapter2.selectedIds, i);
                return;
            }
            return;
        }
        FragmentManager fragmentManager = fragment2.getChildFragmentManager();
        PostDisplayFragment fragment3 = new PostDisplayFragment();
        fragment3.mainDownloadedItemDbModel = item2;
        fragment3.show(fragmentManager, "postdisplayfragment");
    }
}
