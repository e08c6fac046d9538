/*
 * Shows the story owner's UserPostStoriesFragment when the owner's picture is clicked. The
 * PostDisplayFragment's child fragment manager hosts it.
 */
package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import androidx.fragment.app.Fragment;

/**
 * On click, opens UserPostStoriesFragment for the story's owner.
 */
public final class StoryOwnerPictureClickListener implements View.OnClickListener {
    public final LocalStoryModel storyModel;
    public final PostDisplayFragment fragment;

    public StoryOwnerPictureClickListener(final LocalStoryModel storyModel, final PostDisplayFragment fragment) {
        this.storyModel = storyModel;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(final View view) {
        final LocalStoryModel localStoryModel = this.storyModel;
        // Held as a plain Fragment, since only getChildFragmentManager is needed from it.
        final Fragment hostFragment = this.fragment;
        int defaultIndex = PostDisplayFragment.DEFAULT_INDEX;

        // The checks run at click time, so a null model or fragment given at construction fails
        // only here.
        Intrinsics.checkNotNullParameter(localStoryModel, "$localStoryModel");
        Intrinsics.checkNotNullParameter(hostFragment, "this$0");
        final UserPostStoriesFragment userPostStoriesFragment = new UserPostStoriesFragment();
        // Only the first owner is used. first throws NoSuchElementException when the owner list is
        // empty.
        userPostStoriesFragment.setUser(CollectionsKt.first(localStoryModel.getOwners()));

        // Uses the scale style, unlike the slide style used from the frequent-search dialog.
        // ownerFragment is left unset here.
        userPostStoriesFragment.animationStyle = R.style.ScaleStyleBottomProfile;
        // Shown under the tag "poststories".
        userPostStoriesFragment.show(hostFragment.getChildFragmentManager(), "poststories");
    }

}
