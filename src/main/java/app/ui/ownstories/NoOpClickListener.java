/*
 * Click listener whose onClick has no visible effect; it holds no state, so the single shared
 * INSTANCE serves every view.
 */
package app.ui.ownstories;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = SettingsFragment.initialIndex;
    }
}
