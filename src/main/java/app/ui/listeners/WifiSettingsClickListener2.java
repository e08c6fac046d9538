/*
 * Click handler that opens the system Wi-Fi settings screen from the story fragment's activity.
 * requireActivity throws if the fragment is detached when the tap arrives.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class WifiSettingsClickListener2 implements View.OnClickListener {
    public final StoryFragment fragment;

    public WifiSettingsClickListener2(StoryFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        StoryFragment fragment2 = this.fragment;
        int i = StoryFragment.DEFAULT_INDEX;
        Activity activity = fragment2.requireActivity();
        activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
