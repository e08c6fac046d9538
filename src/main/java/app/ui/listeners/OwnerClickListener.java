/*
 * Tapping a post's owner opens that user's stories through the hosting activity. The activity is
 * null once the fragment is detached, and in that case the tap is ignored. Otherwise the activity
 * is cast to MainActivity, and any other host would make that cast throw.
 */
package app.ui.listeners;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;
import androidx.fragment.app.FragmentActivity;

public final class OwnerClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final LocalPostModel post;

    public OwnerClickListener(HomeFragment fragment2, LocalPostModel post2) {
        this.fragment = fragment2;
        this.post = post2;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment2 = this.fragment;
        LocalPostModel post2 = this.post;
        int i = HomeFragment.DEFAULT_INDEX;
        FragmentActivity activity = fragment2.getActivity();
        if (activity != null) {
            ((MainActivity) activity).openUserStories(post2.getOwner());
        }
    }
}
