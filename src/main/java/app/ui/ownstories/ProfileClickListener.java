package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.R;

import m.t.c.h_2;

/**
 * Opens the owner of the local story model in a UserPostStoriesFragment tagged "poststories", with
 * the top profile scale animation.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final PostDownloadFragment fragment;

    @Override
    public final void onClick(View view) {
        PostDownloadFragment postDownloadFragment = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        h_2.e(postDownloadFragment, "this$0");
        UserPostStoriesFragment fragment = new UserPostStoriesFragment();
        UserPostStoriesFragment userPostStoriesFragment = fragment.setUser(m.p.c.d(postDownloadFragment.getLocalStoryModel().getOwners()));
        // Set before R0 so the style is in place when N0 reads it.
        userPostStoriesFragment.animationStyle = R.style.ScaleStyleTopProfile;
        userPostStoriesFragment.R0(postDownloadFragment.s(), "poststories");
    }

    public ProfileClickListener(PostDownloadFragment postDownloadFragment) {
        this.fragment = postDownloadFragment;
    }
}
