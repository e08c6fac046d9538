/*
 * Click handler that closes the MainActivity drawer and then opens a new RateUsDialog for that
 * activity, passing true as the dialog's second constructor argument; a fresh dialog is built on
 * every click.
 */
package app.ui.listener;

import android.view.View;

import app.ui.dialog.RateUsDialog;

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.closeDrawer();
        new RateUsDialog(mainActivity, true).show();
    }
}
