/*
 * Closes the RateUsDialog when "later" is tapped, leaving the activity and the stored rating flag
 * unchanged.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class LaterClickListener
        implements View.OnClickListener {

    public final RateUsDialog owner;

    public LaterClickListener(RateUsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        Dialog owner = this.owner;
        owner.dismiss();
    }
}
