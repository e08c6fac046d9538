/*
 * Click handler that asks the story fragment to check permission and then download. All of the
 * logic lives in that fragment method.
 */
package app.ui.listeners;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final StoryFragment fragment;

    public ButtonClickListener(StoryFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        StoryFragment fragment2 = this.fragment;
        int i = StoryFragment.DEFAULT_INDEX;
        fragment2.checkPermissionAndDownload();
    }
}
