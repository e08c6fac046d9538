package app.ui.sheets;

import android.view.View;

import app.ui.ownstories.UserPostStoriesFragment;

import renlalio.instagramdownloader.insta.video.downloader.R;

public final class ShareDialogClickListener2 implements View.OnClickListener {
    public final UnfoldedPostSheet fragment;

    public ShareDialogClickListener2(UnfoldedPostSheet unfoldedPostSheet) {
        this.fragment = unfoldedPostSheet;
    }

    @Override
    public final void onClick(View view) {
        UnfoldedPostSheet this$0 = this.fragment;

        // This matches ShareDialogClickListener: a new fragment per click for the post's owner,
        // configured before show is called with the same "poststories" tag.
        UserPostStoriesFragment userPostStoriesFragment = new UserPostStoriesFragment();
        userPostStoriesFragment.setUser(this$0.getPostModel().getOwner());

        userPostStoriesFragment.animationStyle = R.style.ScaleStyleBottomProfile;
        userPostStoriesFragment.show(this$0.getChildFragmentManager(), "poststories");
    }
}
