/*
 * Click handler for a MainActivity entry that closes the activity's drawer and then shows a new
 * HowToDownloadSheet through the activity's support fragment manager under the tag
 * "howToDownload", so each click creates a fresh sheet.
 */
package app.ui.listener;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

import app.ui.sheets.HowToDownloadSheet;

public final class HowToDownloadClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HowToDownloadClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.closeDrawer();
        new HowToDownloadSheet().show(mainActivity.getSupportFragmentManager(), "howToDownload");
    }
}
