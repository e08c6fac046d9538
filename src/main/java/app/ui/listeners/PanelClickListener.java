package app.ui.listeners;

import android.view.View;

/**
 * Clicking the panel starts the fragment's loginFunction.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public PanelClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        int initialState = HomeFragment.INITIAL_STATE;
        m.t.c.h_2.e(homeFragment, "this$0");
        homeFragment.loginFunction();
    }
}
