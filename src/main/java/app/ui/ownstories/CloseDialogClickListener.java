/*
 * Click handler that dismisses the FrequentSearchDialogFragment it holds. That fragment attaches
 * it to its back button.
 */
package app.ui.ownstories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final FrequentSearchDialogFragment fragment;

    public CloseDialogClickListener(FrequentSearchDialogFragment frequentSearchDialogFragment) {
        fragment = frequentSearchDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        FrequentSearchDialogFragment dialogFragment = fragment;
        int dialogStyle = FrequentSearchDialogFragment.DIALOG_STYLE;
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        // Dismissing the dialog ends its view lifecycle, which also stops the frequent-user
        // observation.
        dialogFragment.dismiss();
    }
}
