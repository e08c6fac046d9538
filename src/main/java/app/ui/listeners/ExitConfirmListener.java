package app.ui.listeners;

import app.ui.dialog.MessageDialog;

/**
 * Confirm-exit button. It dismisses the dialog first, then calls finish() on requireActivity().
 */
public final class ExitConfirmListener implements MessageDialog.ButtonListener {

    public ExitConfirmListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onButtonClick(MessageDialog messageDialog) {
        messageDialog.dismiss();
        this.homeFragment.requireActivity().finish();
    }
    private final HomeFragment homeFragment;
}
