/*
 * Dismisses the owning AddDownloadsDialog when its close button is tapped, which runs its dismiss
 * listener without granting any downloads.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class CloseClickListener
        implements View.OnClickListener {

    public final AddDownloadsDialog owner;

    public CloseClickListener(AddDownloadsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        Dialog owner = this.owner;
        owner.dismiss();
    }
}
