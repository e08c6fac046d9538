/*
 * Click handler that finishes the whole host activity of the ExitBottomSheet it holds, rather than
 * only dismissing the sheet.
 */
package app.ui.sheets;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final ExitBottomSheet fragment;

    public BackClickListener(ExitBottomSheet fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        ExitBottomSheet this$0 = fragment;
        this$0.requireActivity().finish();
    }
}
