package app.ui.sheets;

import android.view.View;

/**
 * Each click only calls dismiss() on the sheet. SheetDismissClickListener2 behaves the same.
 */
public final class SheetDismissClickListener implements View.OnClickListener {
    public final HowToDownloadSheet fragment;

    public SheetDismissClickListener(HowToDownloadSheet howToDownloadSheet) {
        this.fragment = howToDownloadSheet;
    }

    @Override
    public final void onClick(View view) {
        HowToDownloadSheet this$0 = this.fragment;

        this$0.dismiss();
    }
}
