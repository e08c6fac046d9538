package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.R;

/**
 * Opens the post owner's UserPostStoriesFragment under the tag "poststories", using the post
 * fragment's s().
 */
public final class PostOwnerClickListener implements View.OnClickListener {
    public final LocalPostModel postModel;
    public final PostDisplayFragment fragment;

    public PostOwnerClickListener(LocalPostModel localPostModel, PostDisplayFragment fragment) {
        this.postModel = localPostModel;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LocalPostModel postModel = this.postModel;
        e.n.c.m_2 fragment = this.fragment;
        int i = PostDisplayFragment.DEFAULT_INDEX;
        m.t.c.h_2.e(postModel, "$postModel");
        m.t.c.h_2.e(fragment, "this$0");
        UserPostStoriesFragment userPostStoriesFragment = new UserPostStoriesFragment();
        // The owner and the animation style must be set before R0 shows the fragment.
        userPostStoriesFragment.setUser(postModel.getOwner());
        userPostStoriesFragment.animationStyle = R.style.ScaleStyleBottomProfile;
        userPostStoriesFragment.R0(fragment.s(), "poststories");
    }
}
