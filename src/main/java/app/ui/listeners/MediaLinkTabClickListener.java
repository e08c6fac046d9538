/*
 * Click listener that asks the hosting activity, cast to MainActivity, to switch to tab index 2.
 */
package app.ui.listeners;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MediaLinkTabClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public MediaLinkTabClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        int initialState = HomeFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        FragmentActivity activity = homeFragment.getActivity();
        // getActivity returns null when the fragment is detached, and then the click does nothing.
        // The cast below requires the host to be a MainActivity.
        if (activity != null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            ((MainActivity) activity).setCurrentTab(2);
        }
    }
}
