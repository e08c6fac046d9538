package app.ui.diff.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Subclasses supply the binding and the count. This base keeps no state.
 */
public abstract class BaseItemAdapter {

    /**
     * Binds the given view holder.
     *
     * @param holder The view holder
     */
    public abstract void bindViewHolder(RecyclerView.ViewHolder holder);

    /**
     * Get total count
     *
     * @return item count
     */
    public abstract int getItemCount();

}
