package app.ui.sheets;

import android.widget.Toast;

import app.ui.dialog.MessageDialog;

import renlalio.instagramdownloader.insta.video.downloader.R;

/**
 * Confirm handler for DownloadedItemSheet that starts DeletePostCoroutine with the dialog and
 * host.
 */
public final class LoginConfirmListener implements MessageDialog.ButtonListener {
    @Override
    public void onButtonClick(final MessageDialog dialog) {

        boolean sheetShown = DownloadedItemSheet.isSheetShown;

        try {
            l.a.a.a.a.n_2.P(e.q.l_2.a(this.host), null, null, new DeletePostCoroutine(dialog, this.host, null), 3, null);
        } catch (Exception ex) {
            dialog.setProgressVisible(false);
            ex.printStackTrace();
            Toast.makeText(this.host.t(), this.host.H().getString(R.string.error_msg), 0).show();
        }
    }

    public LoginConfirmListener(DownloadedItemSheet host) {
        this.host = host;
    }

    public final DownloadedItemSheet host;
}
