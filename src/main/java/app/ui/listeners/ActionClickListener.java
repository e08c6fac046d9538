/*
 * Click handler that forwards a tap on its view to the home fragment's login routine. It keeps no
 * state beyond that fragment reference.
 */
package app.ui.listeners;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ActionClickListener(HomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment2 = this.fragment;
        int i = HomeFragment.DEFAULT_INDEX;
        fragment2.loginFunction();
    }
}
