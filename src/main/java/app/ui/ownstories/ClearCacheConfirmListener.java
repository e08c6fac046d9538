/*
 * Handles a MessageDialog button by launching ClearAppCacheCoroutine on the IO dispatcher in the
 * settings fragment's lifecycle scope, then dismissing the dialog.
 */
package app.ui.ownstories;

import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.ui.dialog.MessageDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;

public final class ClearCacheConfirmListener implements MessageDialog.ButtonListener {
    public final SettingsFragment fragment;

    public ClearCacheConfirmListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(final MessageDialog messageDialog) {
        Intrinsics.checkNotNullParameter(messageDialog, "dialog");
        final SettingsFragment settingsFragment = this.fragment;
        int defaultIndex = SettingsFragment.initialIndex;
        Objects.requireNonNull(settingsFragment);
        // Because the work is bound to the fragment's lifecycle scope, it is cancelled if the
        // fragment is destroyed before it finishes.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(settingsFragment),
                Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new ClearAppCacheCoroutine(settingsFragment, null)
        );
        // Dismissal does not wait for the clearing; launch returns at once.
        messageDialog.dismiss();
    }
}
