/*
 * Click listener that calls loginFunction on the home fragment it holds.
 */
package app.ui.listeners;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class PanelClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public PanelClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        int initialState = HomeFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        // The clicked view is not inspected, so every view using this listener triggers the same
        // call.
        homeFragment.loginFunction();
    }
}
