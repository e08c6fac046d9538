/*
 * Click handler for a language row's radio button. When a row other than the selected one is
 * tapped, it stores the new position and passes the Language at that position to the adapter's
 * callback. It then rebinds every row so that only the new radio button stays checked.
 */
package app.language.picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class RadioClickListener implements View.OnClickListener {
    public final LanguageAdapter.LanguageViewHolder holder;
    public final LanguageAdapter adapter;

    @Override
    public final void onClick(View v) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        LanguageAdapter languageAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(viewHolder, "this$0");
        Intrinsics.checkNotNullParameter(languageAdapter, "this$1");
        // Tapping the row that is already selected does nothing, so the callback and the locale
        // change are not run again for the same choice.
        if (viewHolder.getAdapterPosition() != languageAdapter.selectedPosition) {
            int position = viewHolder.getAdapterPosition();
            languageAdapter.selectedPosition = position;
            LanguageSelectionCallback languageSelectionCallback = languageAdapter.languageClickListener;
            if (languageSelectionCallback != null) {
                languageSelectionCallback.onLanguageSelected(languageAdapter.languagesList.get(position));
            }
            languageAdapter.notifyDataSetChanged();
        }
    }

    public RadioClickListener(LanguageAdapter.LanguageViewHolder holder, LanguageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
