/*
 * Button listener for a message dialog: a press launches DeleteMultipleCoroutine with the dialog,
 * the fragment and the captured path list. onButtonClick returns right after the launch, and
 * everything else happens later inside that coroutine.
 */
package app.ui.listeners;

import java.util.List;
import java.util.Objects;

import app.ui.dialog.MessageDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ConfirmDeleteListener implements MessageDialog.ButtonListener {
    public final DownloadedFragment fragment;
    public final List<String> paths;

    public ConfirmDeleteListener(DownloadedFragment downloadedFragment, List<String> list) {
        this.fragment = downloadedFragment;
        this.paths = list;
    }

    @Override
    public void onButtonClick(MessageDialog messageDialog) {
        Intrinsics.checkNotNullParameter(messageDialog, "dialog");
        DownloadedFragment downloadedFragment = this.fragment;
        List<String> list = this.paths;
        int initialState = DownloadedFragment.INITIAL_INDEX;
        // Throws NullPointerException when the fragment field is null, before any coroutine is
        // launched.
        Objects.requireNonNull(downloadedFragment);
        // The lifecycle scope cancels the coroutine when the fragment's lifecycle is destroyed.
        // The dialog is handed over as is and not dismissed here.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(downloadedFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteMultipleCoroutine(messageDialog, downloadedFragment, list, null));
    }
}
