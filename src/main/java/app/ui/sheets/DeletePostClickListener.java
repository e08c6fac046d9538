/*
 * Click handler that asks for confirmation before a downloaded post is deleted, using a two-button
 * MessageDialog whose title and message come from the sheet's resources. Only the first button's
 * listener keeps a reference back to the sheet.
 */
package app.ui.sheets;

import android.content.Context;
import android.view.View;

import app.ui.dialog.MessageDialog;

import renlalio.instagramdownloader.insta.video.downloader.R;

public final class DeletePostClickListener implements View.OnClickListener {
    public final DownloadedItemSheet fragment;

    public DeletePostClickListener(DownloadedItemSheet downloadedItemSheet) {
        this.fragment = downloadedItemSheet;
    }

    @Override
    public final void onClick(View view) {
        DownloadedItemSheet this$0 = this.fragment;

        Context requireContext = this$0.requireContext();
        // The dialog is built on the sheet's context, so the click must arrive while the sheet is
        // attached or requireContext throws.
        MessageDialog messageDialog = new MessageDialog(requireContext);

        String title = this$0.getResources().getString(R.string.delete_);
        messageDialog.withTitle(title);
        messageDialog.messageText = this$0.getResources().getString(R.string.delete_post_msg);

        // Slot 0 gets a LoginConfirmListener bound to this sheet. Slot 1 gets a DismissClickListener
        // with no sheet reference.
        messageDialog.buttonListeners[0] = new LoginConfirmListener(this$0);

        messageDialog.buttonListeners[1] = new DismissClickListener();

        // Shown only after the title, message and both button listeners are set.
        messageDialog.show();
    }
}
