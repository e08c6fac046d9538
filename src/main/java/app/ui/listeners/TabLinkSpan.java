/*
 * Clickable part of the exit dialog's message: a tap closes the dialog held in the shared
 * reference, if one has been stored, and asks MainActivity to switch to tab index 2.
 */
package app.ui.listeners;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.dialog.MessageDialog;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;
import kotlin.jvm.internal.Ref;

public final class TabLinkSpan extends ClickableSpan {
    public TabLinkSpan(Ref.ObjectRef<MessageDialog> dialog, HomeFragment fragment) {
        this.dialogRef = dialog;
        this.homeFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The holder is read at click time because the dialog is stored into it only after this
        // span is created.
        MessageDialog messageDialog = (MessageDialog) this.dialogRef.element;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        Activity it = this.homeFragment.getActivity();
        // No tab switch happens without an activity. The host must be a MainActivity for the
        // cast to succeed.
        if (it != null) {
            MainActivity mainActivity = (MainActivity) it;
            mainActivity.setCurrentTab(2);
        }
    }
    private final Ref.ObjectRef<MessageDialog> dialogRef;
    private final HomeFragment homeFragment;
}
