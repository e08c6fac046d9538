/*
 * Click handler that marks the LoginBottomSheet's login as completed and then passes the sheet to
 * its listener's onLoginRequested. The flag is set even when no listener is attached.
 */
package app.ui.sheets;

import android.view.View;

public final class ShowRetryClickListener implements View.OnClickListener {
    public final LoginBottomSheet fragment;

    public ShowRetryClickListener(LoginBottomSheet loginBottomSheet) {
        this.fragment = loginBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginBottomSheet this$0 = this.fragment;

        this$0.loginCompleted = true;
        LoginBottomSheet.LoginSheetListener loginSheetListener = this$0.listener;
        if (loginSheetListener != null) {
            loginSheetListener.onLoginRequested(this$0);
        }
    }
}
