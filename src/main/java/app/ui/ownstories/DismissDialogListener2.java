/*
 * MessageDialog button callback whose only effect is to close the dialog it was fired from.
 */
package app.ui.ownstories;

import app.ui.dialog.MessageDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener2 implements MessageDialog.ButtonListener {
    @Override // app.ui.dialog.MessageDialog.ButtonListener
    public void onButtonClick(MessageDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }
}
