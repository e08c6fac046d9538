package app.ui.diff;

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Diff callback over downloaded items. Both lists are read by position, so every position passed
 * in must be a valid index into its own list.
 */
public final class MainItemDiffCallback extends DiffUtil.Callback {

    public final List<MainDownloadedItemDbModel> oldItems;
    public final List<MainDownloadedItemDbModel> newItems;

    /**
     * Compares the old and the new item by their short code.
     *
     * @param oldItemPosition The position of the item in the old list
     * @param newItemPosition The position of the item in the new list
     * @return True if both items have the same short code.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Items are matched on short code here and on id in areItemsTheSame, so two entries can agree in one
        // method and differ in the other.
        MainDownloadedItemDbModel oldItem = oldItems.get(oldItemPosition);
        MainDownloadedItemDbModel newItem = newItems.get(newItemPosition);
        return Intrinsics.areEqual(oldItem.getShortCode(), newItem.getShortCode());
    }

    /**
     * Compares the old and the new item by their id.
     *
     * @param oldItemPosition The position of the item in the old list
     * @param newItemPosition The position of the item in the new list
     * @return True if both items have the same id.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MainDownloadedItemDbModel oldItem = oldItems.get(oldItemPosition);
        MainDownloadedItemDbModel newItem = newItems.get(newItemPosition);
        return oldItem.getId() == (newItem.getId());
    }


    /**
     * Returns the size of the new list.
     *
     * @return The size of the new list.
     */
    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    /**
     * Returns the size of the old list.
     *
     * @return The size of the old list.
     */
    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    /**
     * The lists are kept as passed, not copied, so later changes to either list are seen by the
     * callback.
     */
    public MainItemDiffCallback(List<MainDownloadedItemDbModel> oldList, List<MainDownloadedItemDbModel> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        this.oldItems = oldList;
        this.newItems = newList;
    }


}
