/*
 * When the add-downloads dialog closes, the posts fragment reloads its free video count. The
 * dialog's static isOpen flag is then cleared, so other code sees the dialog as closed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.ui.dialog.AddDownloadsDialog;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PostsFragment fragment;

    public DialogDismissListener(PostsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PostsFragment fragment2 = this.fragment;
        int i = PostsFragment.DEFAULT_INDEX;
        fragment2.loadFreeVideosCount();
        AddDownloadsDialog.isOpen = false;
    }
}
