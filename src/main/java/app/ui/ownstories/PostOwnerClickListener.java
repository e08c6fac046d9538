package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;

/**
 * Opens the post owner's UserPostStoriesFragment under the tag "poststories", using the post
 * fragment's getChildFragmentManager().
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
        Fragment fragment = this.fragment;
        int i = PostDisplayFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(postModel, "$postModel");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        UserPostStoriesFragment userPostStoriesFragment = new UserPostStoriesFragment();
        // The owner and the animation style must be set before show shows the fragment.
        userPostStoriesFragment.setUser(postModel.getOwner());
        userPostStoriesFragment.animationStyle = R.style.ScaleStyleBottomProfile;
        userPostStoriesFragment.show(fragment.getChildFragmentManager(), "poststories");
    }
}
