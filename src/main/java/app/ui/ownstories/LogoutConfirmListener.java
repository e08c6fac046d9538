/*
 * Confirms logout by launching SettingsLogoutCoroutine on the IO dispatcher in the
 * SettingsFragment's lifecycle scope, then closes the dialog at once without waiting for that
 * work. Because the scope belongs to the fragment, destroying its lifecycle cancels the logout.
 */
package app.ui.ownstories;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.ui.dialog.MessageDialog;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;

public final class LogoutConfirmListener implements MessageDialog.ButtonListener {
    public final SettingsFragment fragment;

    public LogoutConfirmListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // app.ui.dialog.MessageDialog.ButtonListener
    public void onButtonClick(MessageDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        SettingsFragment settingsFragment = this.fragment;
        int i = SettingsFragment.initialIndex;
        // Throws NullPointerException if no fragment was supplied, before anything is launched.
        Objects.requireNonNull(settingsFragment);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SettingsLogoutCoroutine(settingsFragment, null));
        dialog.dismiss();
    }
}
