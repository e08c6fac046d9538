/*
 * Click handler that closes the MainActivity drawer, then calls show on a newly created
 * SettingsFragment with the activity's support fragment manager and the tag "settingsfragment";
 * each click builds a new fragment instance.
 */
package app.ui.listener;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

import app.ui.ownstories.SettingsFragment;

public final class SettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SettingsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.closeDrawer();
        new SettingsFragment().show(mainActivity.getSupportFragmentManager(), "settingsfragment");
    }
}
