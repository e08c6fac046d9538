/*
 * Opens the stories of a post's owner when the owner area in the HomeFragment is tapped, handing
 * the work to the hosting MainActivity.
 */
package app.ui.listeners;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OwnerProfileClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    /**
     * Post captured when the listener is built; its owner is read at click time.
     */
    public final LocalPostModel localPostModel;

    public OwnerProfileClickListener(HomeFragment homeFragment, LocalPostModel localPostModel2) {
        this.fragment = homeFragment;
        this.localPostModel = localPostModel2;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        LocalPostModel localPostModel2 = this.localPostModel;
        int i = HomeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        Intrinsics.checkNotNullParameter(localPostModel2, "$localPostModel");
        FragmentActivity activity = homeFragment.getActivity();
        // A detached fragment has no activity, so the tap does nothing. If the host is any other
        // activity, the cast throws ClassCastException.
        if (activity != null) {
            ((MainActivity)activity).openUserStories(localPostModel2.getOwner());
        }
    }
}
