/*
 * Shows a list of Language entries as rows, each with a name and a radio button, and checks only
 * the row whose index equals selectedPosition. Each view holder hands both the whole row and its
 * radio button to click listeners that hold the holder and this adapter. Those listeners change
 * selectedPosition, pass the chosen Language to languageClickListener and then rebind every row.
 */
package app.language.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import qibla.compass.finddirection.hijricalendar.utils.Language;

public final class LanguageAdapter extends RecyclerView.Adapter {

    public final ArrayList<Language> languagesList;

    /**
     * The owning dialog sets this after the adapter is built. The click listeners check it for
     * null, so a click before it is set only moves the check mark.
     */
    public LanguageSelectionCallback languageClickListener;

    /**
     * Index into languagesList of the checked row, starting at the position given to the
     * constructor; a value outside the list's range leaves no row checked.
     */
    public int selectedPosition = 0;

    public LanguageAdapter(ArrayList<Language> languagesList, int defaultPosition) {
        Intrinsics.checkNotNullParameter(languagesList, "languagesList");
        this.languagesList = languagesList;
        this.selectedPosition = defaultPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder holder2 = (LanguageViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        Object obj = this.languagesList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "languagesList[position]");
        Language language = (Language) obj;
        holder2.languageName.setText(language.getName());
        // Each bind works out the checked state again from selectedPosition, so a recycled row
        // never keeps the check it had for an earlier position.
        holder2.radioButton.setChecked(this.selectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return this.languagesList.size();
    }

    public final class LanguageViewHolder
            extends RecyclerView.ViewHolder {
        public TextView languageName;
        public RadioButton radioButton;

        public LanguageViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(LanguageAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
            TextView textView = (TextView) view.findViewById(R.id.tvLanguageName);
            Intrinsics.checkNotNullExpressionValue(textView, "view.tvLanguageName");
            this.languageName = textView;
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioLangSelecter);
            Intrinsics.checkNotNullExpressionValue(radioButton, "view.radioLangSelecter");
            this.radioButton = radioButton;
            // The row and its radio button get separate listener objects with the same logic, so
            // tapping either one selects the language.
            view.setOnClickListener(new RowClickListener(this, LanguageAdapter.this));
            this.radioButton.setOnClickListener(new RadioClickListener(this, LanguageAdapter.this));
        }
    }
}
