package app.ui.sheets;

import android.view.View;

public final class CloseSheetClickListener implements View.OnClickListener {
    public final UnfoldedPostSheet fragment;

    public CloseSheetClickListener(UnfoldedPostSheet unfoldedPostSheet) {
        this.fragment = unfoldedPostSheet;
    }

    @Override
    public final void onClick(View view) {
        UnfoldedPostSheet this$0 = this.fragment;

        // Each click only calls dismiss(). It reads no post data.
        this$0.dismiss();
    }
}
