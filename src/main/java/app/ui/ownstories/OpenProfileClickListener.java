package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.R;

import m.t.c.h_2;

/**
 * Opens the owner of the shown post in a UserPostStoriesFragment tagged "poststories", with the
 * bottom profile scale animation.
 */
public final class OpenProfileClickListener implements View.OnClickListener {
    public final LocalPostModel postModel;
    public final PostDisplayFragment fragment;

    @Override
    public final void onClick(View itemView) {
        LocalPostModel postModel = this.postModel;
        e.n.c.m_2 postDisplayFragment = this.fragment;
        int i = PostDisplayFragment.DEFAULT_INDEX;
        h_2.e(postModel, "$postModel");
        h_2.e(postDisplayFragment, "this$0");
        UserPostStoriesFragment fragment = new UserPostStoriesFragment();
        fragment.setUser(postModel.getOwner());
        // Set before R0 so the style is in place when N0 reads it.
        fragment.animationStyle = R.style.ScaleStyleBottomProfile;
        fragment.R0(postDisplayFragment.s(), "poststories");
    }

    public OpenProfileClickListener(LocalPostModel postModel, PostDisplayFragment postDisplayFragment) {
        this.postModel = postModel;
        this.fragment = postDisplayFragment;
    }
}
