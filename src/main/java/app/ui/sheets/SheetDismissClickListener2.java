package app.ui.sheets;

import android.view.View;

/**
 * Each click only calls dismiss() on the sheet. SheetDismissClickListener behaves the same.
 */
public final class SheetDismissClickListener2 implements View.OnClickListener {
    public final HowToDownloadSheet fragment;

    public SheetDismissClickListener2(HowToDownloadSheet howToDownloadSheet) {
        this.fragment = howToDownloadSheet;
    }

    @Override
    public final void onClick(View view) {
        HowToDownloadSheet this$0 = this.fragment;

        this$0.dismiss();
    }
}
