/*
 * Handles dismissal of a dialog shown from PostDownloadFragment: it reloads the fragment's free
 * download count, then clears the static AddDownloadsDialog.isOpen flag.
 */
package app.ui.ownstories;

import android.content.DialogInterface;

import app.ui.dialog.AddDownloadsDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final PostDownloadFragment fragment;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PostDownloadFragment fragment = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.loadFreeDownloadCount();
        // The flag is static, so clearing it here affects every reader of
        // AddDownloadsDialog.isOpen, not only this fragment.
        AddDownloadsDialog.isOpen = false;
    }

    public DismissListener(PostDownloadFragment postDownloadFragment) {
        this.fragment = postDownloadFragment;
    }
}
