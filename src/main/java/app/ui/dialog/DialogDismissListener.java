/*
 * Cleans up after an AddDownloadsDialog closes. It clears the static open flag and removes the
 * dialog's ad listener from the host activity's list, so later ad events no longer reach it. It
 * then runs the listener that the opening screen supplied.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.ads.InterstitialAdHelper;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

public final class DialogDismissListener
        implements DialogInterface.OnDismissListener {

    public final AddDownloadsDialog owner;

    public DialogDismissListener(AddDownloadsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        AddDownloadsDialog owner = this.owner;
        AddDownloadsDialog.isOpen = false;
        if (owner.adListener != null) {
            InterstitialAdHelper.AdListener adListener = owner.adListener;
            MainActivity mainActivity = owner.hostActivity;
            mainActivity.downloadAdListeners.remove(adListener);
        }
        if (owner.screenDismissListener != null) {
            owner.screenDismissListener.onDismiss(it);
        }
    }
}
