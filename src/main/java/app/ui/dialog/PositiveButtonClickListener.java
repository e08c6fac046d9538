/*
 * Routes a tap on the positive button to slot 0 of the owner's buttonListeners; with that slot
 * empty, the tap is ignored and the dialog stays open.
 */
package app.ui.dialog;

import android.view.View;

public final class PositiveButtonClickListener
        implements View.OnClickListener {

    public final MessageDialog owner;

    public PositiveButtonClickListener(MessageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        MessageDialog owner = this.owner;
        if (owner.buttonListeners[0] != null) {
            MessageDialog.ButtonListener buttonListener = owner.buttonListeners[0];
            if (buttonListener != null) {
                buttonListener.onButtonClick(owner);
            }
        }
    }
}
