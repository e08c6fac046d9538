/*
 * Builds and shows a MessageDialog from SettingsFragment that asks the user to confirm logout. The
 * title, message and confirm text come from string resources. Slot 0 of buttonListeners gets
 * LogoutConfirmListener, which starts the logout work, and slot 1 gets DismissDialogListener2,
 * which only closes the dialog. Every field is set before show is called.
 */
package app.ui.ownstories;

import android.content.Context;
import android.view.View;
import renlalio.instagramdownloader.insta.video.downloader.R;
import app.ui.dialog.MessageDialog;
import kotlin.jvm.internal.Intrinsics;

public final class LogoutClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public LogoutClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        Context requireContext = settingsFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        MessageDialog dialog = new MessageDialog(requireContext);
        String string = settingsFragment.getResources().getString(R.string.logoutInsta);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.logoutInsta)");
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        dialog.titleText = string;
        // messageText is assigned without the not-null check applied to the title and the confirm
        // text.
        dialog.messageText = settingsFragment.getResources().getString(R.string.logout_msg);
        String string2 = settingsFragment.getResources().getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.confirm)");
        Intrinsics.checkNotNullParameter(string2, "<set-?>");
        dialog.positiveText = string2;
        // The listener array is indexed directly, so it must have at least two slots.
        dialog.buttonListeners[0] = new LogoutConfirmListener(settingsFragment);
        dialog.buttonListeners[1] = new DismissDialogListener2();
        dialog.show();
    }
}
