package app.ui.listeners;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

/**
 * Switches the host activity to tab index 2 when clicked.
 */
public final class MediaLinkTabClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public MediaLinkTabClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        int initialState = HomeFragment.INITIAL_STATE;
        m.t.c.h_2.e(homeFragment, "this$0");
        e.n.c.p_2 activity = homeFragment.q();
        // With no activity attached the click does nothing. Otherwise the activity is cast to
        // MainActivity, so any other host would throw.
        if (activity != null) {
            m.t.c.h_2.e(activity, "activity");
            ((MainActivity) activity).setCurrentTab(2);
        }
    }
}
