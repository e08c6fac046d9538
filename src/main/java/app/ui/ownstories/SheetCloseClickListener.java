/*
 * Closes the SettingsFragment on click through its dismiss method; the listener holds only the
 * fragment reference.
 */
package app.ui.ownstories;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class SheetCloseClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SheetCloseClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        int i = SettingsFragment.initialIndex;
        // A null fragment throws here instead of at dismiss.
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        settingsFragment.dismiss();
    }
}
