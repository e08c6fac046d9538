package app.ui.ownstories;

import app.ui.dialog.MessageDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Button action that only closes the dialog and leaves other state untouched.
 */
public final class DismissDialogListener implements MessageDialog.ButtonListener {

    /**
     * Called when the button is clicked.
     *
     * @param messageDialog The message dialog which button belongs
     */
    @Override
    public void onButtonClick(MessageDialog messageDialog) {
        Intrinsics.checkNotNullParameter(messageDialog, "dialog");
        messageDialog.dismiss();
    }
}
