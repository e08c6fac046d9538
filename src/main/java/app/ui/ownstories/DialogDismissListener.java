/*
 * Dismiss handler for a dialog that first lets OwnStoriesFragment react through onDismissed(). It
 * then sets the static AddDownloadsDialog.isOpen flag to false, and other code can read that
 * shared state.
 */
package app.ui.ownstories;

import android.content.DialogInterface;

import app.ui.dialog.AddDownloadsDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final OwnStoriesFragment fragment;

    public DialogDismissListener(OwnStoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        OwnStoriesFragment this$0 = fragment;
        int i = OwnStoriesFragment.NO_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onDismissed();
        AddDownloadsDialog.isOpen = false;
    }
}
