/*
 * Shows UserPostStoriesFragment for the first owner of the clicked story, using the bottom-profile
 * scale animation.
 */
package app.ui.ownstories;

import android.view.View;
import androidx.fragment.app.Fragment;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StoryOwnerNameClickListener implements View.OnClickListener {
    public final LocalStoryModel storyModel;
    public final PostDisplayFragment fragment;

    public StoryOwnerNameClickListener(LocalStoryModel localStoryModel, PostDisplayFragment postDisplayFragment) {
        this.storyModel = localStoryModel;
        this.fragment = postDisplayFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LocalStoryModel localStoryModel = this.storyModel;
        Fragment fragment = this.fragment;
        int i = PostDisplayFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(localStoryModel, "$localStoryModel");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        UserPostStoriesFragment userPostStoriesFragment = new UserPostStoriesFragment();
        // first throws NoSuchElementException when the story has no owners.
        userPostStoriesFragment.setUser(CollectionsKt.first(localStoryModel.getOwners()));
        userPostStoriesFragment.animationStyle = R.style.ScaleStyleBottomProfile;
        // The parent fragment manager hosts it, so it is not removed together with
        // PostDisplayFragment. StoryOwnerPictureClickListener uses the child manager instead.
        userPostStoriesFragment.show(fragment.getParentFragmentManager(), "poststories");
    }
}
