/*
 * Holds only the row's view holder and reaches the activity through it at click time, so the
 * holder's mainActivity must be set before the first click.
 */
package app.ui.listeners;

import android.view.View;

import java.util.Objects;

import app.ui.ownstories.FrequentSearchDialogFragment;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

/**
 * Click handler on a frequent-search row. It creates a FrequentSearchDialogFragment and passes it
 * mainActivity.getSupportFragmentManager() with the tag "frequentsearch".
 */
public final class FrequentSearchClickListener implements View.OnClickListener{

    @Override
    public final void onClick(View view) {
        HomeFragment.FrequentSearchAdapter.UserViewHolder holder = this.fragment;
        MainActivity mainActivity = holder.mainActivity;
        // Throws NullPointerException when the holder has no activity, so the click fails before
        // any dialog is created.
        Objects.requireNonNull(mainActivity);
        new FrequentSearchDialogFragment().show(mainActivity.getSupportFragmentManager(), "frequentsearch");
    }

    public final HomeFragment.FrequentSearchAdapter.UserViewHolder fragment;

    public FrequentSearchClickListener(HomeFragment.FrequentSearchAdapter.UserViewHolder holder) {
        this.fragment = holder;
    }
}
