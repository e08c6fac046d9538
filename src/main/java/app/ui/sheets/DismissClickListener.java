/*
 * Closes the dialog whose button was clicked, doing nothing else.
 */
package app.ui.sheets;

import app.ui.dialog.MessageDialog;

public final class DismissClickListener implements MessageDialog.ButtonListener {
    @Override
    public void onButtonClick(final MessageDialog dialog) {
        dialog.dismiss();
    }
}
