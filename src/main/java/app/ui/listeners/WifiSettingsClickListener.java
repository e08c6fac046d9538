/*
 * Opens the system Wi-Fi settings screen when the button in the PostsFragment is tapped.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class WifiSettingsClickListener implements View.OnClickListener {
    public final PostsFragment fragment;

    public WifiSettingsClickListener(PostsFragment postsFragment) {
        this.fragment = postsFragment;
    }

    @Override
    public final void onClick(View view) {
        PostsFragment postsFragment = this.fragment;
        int i = PostsFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(postsFragment, "this$0");
        // Throws IllegalStateException if the fragment is not attached to an activity.
        Activity requireActivity = postsFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        Intrinsics.checkNotNullParameter(requireActivity, "activity");
        // The action string equals android.provider.Settings.ACTION_WIFI_SETTINGS. If no activity
        // handles it, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        requireActivity.startActivity(intent);
    }
}
