package app.ui.diff;

import app.data.models.local.LocalUpdateProgressModel;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Diff callback over progress rows. Both lists are read by position, so indexes must stay within
 * each list's size.
 */
public final class ItemDiffCallback extends DiffUtil.Callback {
    public final List<LocalUpdateProgressModel> oldItems;
    public final List<LocalUpdateProgressModel> newItems;

    /**
     * Compares id, progress, status and display url of the old and the new item.
     *
     * @param oldItemPosition The position of the item in the old list
     * @param newItemPosition The position of the item in the new list
     * @return True if all compared values are equal.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // The fields checked by areItemsTheSame are a subset of these, so when this returns true, areItemsTheSame also returns
        // true for the same pair. A change in currentMBs, totalMBs or status alone makes only this
        // method return false.
        return Intrinsics.areEqual(oldItems.get(oldItemPosition).itemId, newItems.get(newItemPosition).itemId) && oldItems.get(oldItemPosition).currentMBs == newItems.get(newItemPosition).currentMBs && oldItems.get(oldItemPosition).totalMBs == newItems.get(newItemPosition).totalMBs && Intrinsics.areEqual(oldItems.get(oldItemPosition).status, newItems.get(newItemPosition).status) && Intrinsics.areEqual(oldItems.get(oldItemPosition).displayUrl, newItems.get(newItemPosition).displayUrl);
    }

    /**
     * Compares id and display url of the old and the new item.
     *
     * @param oldItemPosition The position of the item in the old list
     * @param newItemPosition The position of the item in the new list
     * @return True if id and display url are equal.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Intrinsics.areEqual(oldItems.get(oldItemPosition).itemId, newItems.get(newItemPosition).itemId) && Intrinsics.areEqual(oldItems.get(oldItemPosition).displayUrl, newItems.get(newItemPosition).displayUrl);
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
     * The lists are stored by reference, not copied, so both must stay unchanged while the diff
     * runs.
     */
    public ItemDiffCallback(List<LocalUpdateProgressModel> oldList, List<LocalUpdateProgressModel> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        this.oldItems = oldList;
        this.newItems = newList;
    }

}
