/*
 * Click listener that opens the system Wi-Fi settings screen from the activity hosting the
 * no-connection fragment.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class WifiSettingsClickListener3 implements View.OnClickListener {
    public final NoConnectionFragment fragment;

    public WifiSettingsClickListener3(NoConnectionFragment noConnectionFragment) {
        this.fragment = noConnectionFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment noConnectionFragment = this.fragment;
        int initialState = NoConnectionFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(noConnectionFragment, "this$0");
        // requireActivity() is the call the check names; the intent is started from that
        // activity.
        Activity activity = noConnectionFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // requireActivity throws IllegalStateException when the fragment is not attached.
        // startActivity throws ActivityNotFoundException if no activity handles the Wi-Fi settings
        // action.
        activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
