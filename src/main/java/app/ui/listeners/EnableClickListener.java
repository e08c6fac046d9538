/*
 * Click handler that switches its StoryFragment into selection mode by calling
 * setSelectionMode(true); repeated clicks just request the same mode again.
 */
package app.ui.listeners;

import android.view.View;

public final class EnableClickListener implements View.OnClickListener {

    public EnableClickListener(StoryFragment storyFragment) {
        this.owner = storyFragment;
    }

    @Override
    public final void onClick(View v) {
        StoryFragment storyFragment = this.owner;
        int defaultIndex = StoryFragment.DEFAULT_INDEX;
        storyFragment.setSelectionMode(true);
    }
    private final StoryFragment owner;
}
