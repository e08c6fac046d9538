/*
 * Click handler that opens the stories of the owner of one post, asking the hosting MainActivity
 * to show them.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

public final class OwnerClickListener2 implements View.OnClickListener {

    public OwnerClickListener2(HomeFragment homeFragment,
                               LocalPostModel localPostModel) {
        this.fragment = homeFragment;
        this.postModel = localPostModel;
    }

    @Override
    public final void onClick(View v) {
        // The post model is fixed at construction, so each click uses the owner of the post this
        // listener was created for, not whatever item is current at click time.
        HomeFragment homeFragment = this.fragment;
        LocalPostModel localPostModel = this.postModel;
        int defaultIndex = HomeFragment.DEFAULT_INDEX;
        Activity activity = homeFragment.getActivity();
        // Nothing happens without an activity. The host must be a MainActivity for the cast to
        // succeed.
        if (activity != null) {
            ((MainActivity) activity).openUserStories(
                    localPostModel.getOwner());
        }
    }
    private final HomeFragment fragment;
    private final LocalPostModel postModel;
}
