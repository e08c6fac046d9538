/*
 * Button listener that dismisses whichever message dialog reports the click, with no other effect.
 */
package app.ui.listeners;

import app.ui.dialog.MessageDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements MessageDialog.ButtonListener {
    @Override
    public void onButtonClick(MessageDialog messageDialog) {
        Intrinsics.checkNotNullParameter(messageDialog, "dialog");
        messageDialog.dismiss();
    }
}
