package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class WifiSettingsClick implements View.OnClickListener {
    public final HomeFragment fragment;

    public WifiSettingsClick(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        e.n.c.m_2 fragment = this.fragment;
        int defaultIndex = HomeFragment.DEFAULT_INDEX;
        m.t.c.h_2.e(fragment, "this$0");
        Activity activity = fragment.y0();
        m.t.c.h_2.d(activity, "requireActivity()");
        m.t.c.h_2.e(activity, "activity");
        // Opens the system Wi-Fi settings screen through the android.settings.WIFI_SETTINGS action
        // on the fragment's activity.
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        activity.startActivity(intent);
    }
}
