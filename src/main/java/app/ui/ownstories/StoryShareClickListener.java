package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.R;

import m.t.c.h_2;

/**
 * On click, opens UserPostStoriesFragment for the story's owner.
 */
public final class StoryShareClickListener implements View.OnClickListener {
    public final LocalStoryModel storyModel;
    public final PostDisplayFragment fragment;

    public StoryShareClickListener(final LocalStoryModel storyModel, final PostDisplayFragment fragment) {
        this.storyModel = storyModel;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(final View view) {
        final LocalStoryModel localStoryModel = this.storyModel;
        final e.n.c.m_2 hostFragment = this.fragment;
        int defaultIndex = PostDisplayFragment.DEFAULT_INDEX;

        h_2.e(localStoryModel, "$localStoryModel");
        h_2.e(hostFragment, "this$0");
        final UserPostStoriesFragment userPostStoriesFragment = new UserPostStoriesFragment();
        userPostStoriesFragment.setUser(m.p.c.d(localStoryModel.getOwners()));

        // Uses the scale style, unlike the slide style used from the frequent-search dialog.
        // ownerFragment is left unset here.
        userPostStoriesFragment.animationStyle = R.style.ScaleStyleBottomProfile;
        // Shown under the tag "poststories".
        userPostStoriesFragment.R0(hostFragment.s(), "poststories");
    }

}
