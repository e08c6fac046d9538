/*
 * Click handler that ignores the clicked view and only calls openPurchaseDialog on the
 * StoryFragment it was built with.
 */
package app.ui.listeners;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener{

    @Override
    public final void onClick(View view) {
        StoryFragment storyFragment = this.fragment;
        int default_index = StoryFragment.DEFAULT_INDEX;
        storyFragment.openPurchaseDialog();
    }

    public final StoryFragment fragment;

    public ReloadClickListener(StoryFragment storyFragment) {
        this.fragment = storyFragment;
    }
}
