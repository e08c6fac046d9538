package app.ui.ownstories;

import java.util.Objects;

import app.animation.color.CoroutineLauncher;
import app.ui.dialog.MessageDialog;

import m.t.c.h_2;

/**
 * Confirm action for the clear-cache dialog.
 */
public final class ClearCacheConfirmListener implements MessageDialog.ButtonListener {
    public final SettingsFragment fragment;

    public ClearCacheConfirmListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(final MessageDialog messageDialog) {
        h_2.e(messageDialog, "dialog");
        final SettingsFragment settingsFragment = this.fragment;
        int defaultIndex = SettingsFragment.initialIndex;
        Objects.requireNonNull(settingsFragment);
        // The clearing runs in ClearAppCacheCoroutine. The dialog is dismissed right after the
        // launch call, without waiting for the work to finish.
        CoroutineLauncher.launch(
                e.q.l_2.a(settingsFragment),
                n.a.k0.c, null,
                new ClearAppCacheCoroutine(settingsFragment, null),
                2, null
        );
        messageDialog.dismiss();
    }
}
