/*
 * Click handler for the enable button that calls the HomeFragment's downloadPost with true.
 */
package app.ui.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class EnableButtonClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public EnableButtonClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        int i = HomeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        homeFragment.downloadPost(true);
    }
}
