/*
 * Ties a view's clicks to the LoginActivity passed at construction, which the listener keeps for
 * its whole lifetime and calls on the main thread each time the view is clicked.
 */
package app.ui.listener;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * The clicked view is ignored; every click calls goBackOrFinish.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.goBackOrFinish();
    }
}
