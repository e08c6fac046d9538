/*
 * Dialog button listener whose only action is to dismiss the dialog that reported the click.
 */
package app.ui.listeners;

import app.ui.dialog.MessageDialog;

public final class DialogCancelListener implements MessageDialog.ButtonListener {

    @Override
    public void onButtonClick(MessageDialog messageDialog) {
        messageDialog.dismiss();
    }
}
