package app.ui.ownstories;

import android.view.View;

import m.t.c.h_2;

/**
 * Back-button handler for the frequent-search dialog.
 */
public final class CloseDialogClickListener implements View.OnClickListener {
    public final FrequentSearchDialogFragment fragment;

    public CloseDialogClickListener(FrequentSearchDialogFragment frequentSearchDialogFragment) {
        fragment = frequentSearchDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        FrequentSearchDialogFragment dialogFragment = fragment;
        int dialogStyle = FrequentSearchDialogFragment.DIALOG_STYLE;
        h_2.e(dialogFragment, "this$0");
        // Closes the fragment given at construction. No other state is changed.
        dialogFragment.M0(false, false);
    }
}
