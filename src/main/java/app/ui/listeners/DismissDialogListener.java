package app.ui.listeners;

import app.ui.dialog.MessageDialog;

/**
 * The button only dismisses its dialog.
 */
public final class DismissDialogListener implements MessageDialog.ButtonListener {
    @Override
    public void onButtonClick(MessageDialog messageDialog) {
        m.t.c.h_2.e(messageDialog, "dialog");
        messageDialog.dismiss();
    }
}
