/*
 * Click handler that opens the system Wi-Fi settings screen from the home fragment's activity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class WifiSettingsClick implements View.OnClickListener {
    public final HomeFragment fragment;

    public WifiSettingsClick(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        int defaultIndex = HomeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireActivity throws IllegalStateException if the fragment is not attached, unlike
        // getActivity.
        Activity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        // If no activity on the device handles the Wi-Fi settings action, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(intent);
    }
}
