/*
 * Watches the link input field and swaps two buttons after each edit: the clear button shows while
 * the field holds text, and the paste button shows while it is empty. Only afterTextChanged does
 * work; the other two callbacks are empty.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import renlalio.instagramdownloader.insta.video.downloader.R;

public final class LinkTextWatcher implements TextWatcher {
    public final HomeFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public LinkTextWatcher(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each view is looked up again through the fragment's root view, so these lookups need
        // that view to exist when the text changes.
        View view = this.fragment.getView();
        View view2 = null;
        // With text in the link field show the clear button, otherwise the paste button
        if (((EditText) (view == null ? null : view.findViewById(R.id.et_link))).getText().toString().length() > 0) {
            View view3 = this.fragment.getView();
            if (((EditText) (view3 == null ? null : view3.findViewById(R.id.et_link))).getText() != null) {
                View view4 = this.fragment.getView();
                ((ImageView) (view4 == null ? null : view4.findViewById(R.id.btn_cleartext))).setVisibility(0);
                View view5 = this.fragment.getView();
                ((ImageView) (view5 != null ? view5.findViewById(R.id.btn_paste) : view2)).setVisibility(8);
                // Returning here keeps the code below, which sets the empty-field state, from
                // undoing the change.
                return;
            }
        }
        // Reached when the field is empty: 8 is View.GONE and 0 is View.VISIBLE, so the clear
        // button hides and the paste button returns.
        View view6 = this.fragment.getView();
        ((ImageView) (view6 == null ? null : view6.findViewById(R.id.btn_cleartext))).setVisibility(8);
        View view7 = this.fragment.getView();
        ((ImageView) (view7 != null ? view7.findViewById(R.id.btn_paste) : view2)).setVisibility(0);
    }
}
