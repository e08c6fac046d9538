package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens the system Wi-Fi settings screen from the no-connection fragment.
 */
public final class WifiSettingsClickListener3 implements View.OnClickListener {
    public final NoConnectionFragment fragment;

    public WifiSettingsClickListener3(NoConnectionFragment noConnectionFragment) {
        this.fragment = noConnectionFragment;
    }

    @Override
    public final void onClick(View view) {
        e.n.c.m_2 noConnectionFragment = this.fragment;
        int initialState = NoConnectionFragment.INITIAL_STATE;
        m.t.c.h_2.e(noConnectionFragment, "this$0");
        // y0 is the call the "requireActivity()" check names; the intent is started from that
        // activity.
        Activity activity = noConnectionFragment.y0();
        m.t.c.h_2.d(activity, "requireActivity()");
        m.t.c.h_2.e(activity, "activity");
        activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
