/*
 * Forwards a click to the owning PermissionDialog's callback, passing the dialog itself as the
 * argument to onConfirm.
 */
package app.ui.dialog;

import android.view.View;

public final class CallbackClickListener
        implements View.OnClickListener {

    public final PermissionDialog owner;

    public CallbackClickListener(PermissionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        PermissionDialog owner = this.owner;
        owner.callback.onConfirm(owner);
    }
}
