/*
 * Button handler for a MessageDialog shown from DownloadedItemSheet: on click it starts
 * DeletePostCoroutine in the host's lifecycle scope with the dialog and host. If starting it
 * throws, it hides the dialog's progress and shows an error toast.
 */
package app.ui.sheets;

import android.widget.Toast;

import app.ui.dialog.MessageDialog;

import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

public final class LoginConfirmListener implements MessageDialog.ButtonListener {
    @Override
    public void onButtonClick(final MessageDialog dialog) {

        boolean sheetShown = DownloadedItemSheet.isSheetShown;

        try {
            // lifecycleScope ties the coroutine to the host's lifecycle and cancels it when that
            // lifecycle is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeletePostCoroutine(dialog, this.host, null));
        } catch (Exception ex) {
            // Only exceptions thrown while launching reach this catch; failures inside the running
            // coroutine do not.
            dialog.setProgressVisible(false);
            ex.printStackTrace();
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.host.getContext(), this.host.getResources().getString(R.string.error_msg), 0).show();
        }
    }

    public LoginConfirmListener(DownloadedItemSheet host) {
        this.host = host;
    }

    public final DownloadedItemSheet host;
}
