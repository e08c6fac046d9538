/*
 * Click handler that makes StoryFragment check for permission and start a download, through
 * checkPermissionAndDownload, each time the bound view is clicked.
 */
package app.ui.listeners;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {

    public ToolbarClickListener(StoryFragment storyFragment) {
        this.owner = storyFragment;
    }

    @Override
    public final void onClick(View v) {
        StoryFragment storyFragment = this.owner;
        int defaultIndex = StoryFragment.DEFAULT_INDEX;
        storyFragment.checkPermissionAndDownload();
    }
    private final StoryFragment owner;
}
