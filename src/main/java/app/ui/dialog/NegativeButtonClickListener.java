/*
 * Routes a tap on the negative button to slot 1 of the owner's buttonListeners; with that slot
 * empty, the tap is ignored and the dialog stays open.
 */
package app.ui.dialog;

import android.view.View;

public final class NegativeButtonClickListener
        implements View.OnClickListener {

    public final MessageDialog owner;

    public NegativeButtonClickListener(MessageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        MessageDialog owner = this.owner;
        if (owner.buttonListeners[1] != null) {
            MessageDialog.ButtonListener buttonListener = owner.buttonListeners[1];
            if (buttonListener != null) {
                buttonListener.onButtonClick(owner);
            }
        }
    }
}
