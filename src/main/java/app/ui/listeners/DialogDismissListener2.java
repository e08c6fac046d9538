/*
 * Dismiss handler for a dialog over StoryFragment: it reloads the fragment's free-videos count,
 * then sets the shared static AddDownloadsDialog.isOpen flag to false.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.ui.dialog.AddDownloadsDialog;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener{

    @Override
    public final void onDismiss(DialogInterface dialog) {
        StoryFragment storyFragment = this.fragment;
        int default_index = StoryFragment.DEFAULT_INDEX;
        storyFragment.loadFreeVideosCount();
        AddDownloadsDialog.isOpen =false;
    }

    public final StoryFragment fragment;

    public DialogDismissListener2(StoryFragment storyFragment) {
        this.fragment = storyFragment;
    }
}
