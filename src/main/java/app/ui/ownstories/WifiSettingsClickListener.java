/*
 * On click, opens the system Wi-Fi settings screen from OwnStoriesFragment by starting an activity
 * with that settings action.
 */
package app.ui.ownstories;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class WifiSettingsClickListener implements View.OnClickListener {
    public final OwnStoriesFragment fragment;

    public WifiSettingsClickListener(OwnStoriesFragment ownStoriesFragment) {
        this.fragment = ownStoriesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OwnStoriesFragment ownStoriesFragment = this.fragment;
        int i = OwnStoriesFragment.NO_INDEX;
        Intrinsics.checkNotNullParameter(ownStoriesFragment, "this$0");
        // requireActivity throws if the fragment is detached; startActivity throws
        // ActivityNotFoundException if no activity handles the action, and nothing here catches
        // it.
        Activity activity = ownStoriesFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The action string is the value of Settings.ACTION_WIFI_SETTINGS.
        Intent i2 = new Intent("android.settings.WIFI_SETTINGS");
        activity.startActivity(i2);
    }
}
