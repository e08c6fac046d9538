/*
 * Click handler for a whole language row, doing the same steps as the radio button handler. It
 * stores the tapped position, reports that Language to the adapter's callback and then redraws the
 * list.
 */
package app.language.picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class RowClickListener implements View.OnClickListener {
    public final LanguageAdapter.LanguageViewHolder holder;
    public final LanguageAdapter adapter;

    @Override
    public final void onClick(View it) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        LanguageAdapter languageAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(viewHolder, "this$0");
        Intrinsics.checkNotNullParameter(languageAdapter, "this$1");
        // A click on the current selection is ignored, so the dialog is not closed and the app is
        // not restarted for the language already in use.
        if (viewHolder.getAdapterPosition() != languageAdapter.selectedPosition) {
            int position = viewHolder.getAdapterPosition();
            languageAdapter.selectedPosition = position;
            LanguageSelectionCallback languageSelectionCallback = languageAdapter.languageClickListener;
            if (languageSelectionCallback != null) {
                languageSelectionCallback.onLanguageSelected(languageAdapter.languagesList.get(position));
            }
            // Every row is rebound because both the old and the new checked row have to be
            // redrawn.
            languageAdapter.notifyDataSetChanged();
        }
    }

    public RowClickListener(LanguageAdapter.LanguageViewHolder holder, LanguageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
