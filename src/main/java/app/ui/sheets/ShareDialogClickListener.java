package app.ui.sheets;

import android.view.View;

import app.ui.ownstories.UserPostStoriesFragment;

import renlalio.instagramdownloader.insta.video.downloader.R;

public final class ShareDialogClickListener implements View.OnClickListener {
    public final UnfoldedPostSheet fragment;

    public ShareDialogClickListener(UnfoldedPostSheet unfoldedPostSheet) {
        this.fragment = unfoldedPostSheet;
    }

    @Override
    public final void onClick(View view) {
        UnfoldedPostSheet this$0 = this.fragment;

        // A fresh UserPostStoriesFragment is built on every click for the post's owner. Its user
        // and style are set before show is called with the tag "poststories".
        UserPostStoriesFragment userPostStoriesFragment = new UserPostStoriesFragment();
        userPostStoriesFragment.setUser(this$0.getPostModel().getOwner());

        userPostStoriesFragment.animationStyle = R.style.ScaleStyleBottomProfile;
        userPostStoriesFragment.show(this$0.getChildFragmentManager(), "poststories");
    }
}
