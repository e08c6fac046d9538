/*
 * Click handler that opens a UserPostStoriesFragment dialog, with the top profile scale animation,
 * for the first owner of the PostDownloadFragment's local story model, hosted in that fragment's
 * child fragment manager.
 */
package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ProfileClickListener implements View.OnClickListener {
    public final PostDownloadFragment fragment;

    @Override
    public final void onClick(View view) {
        PostDownloadFragment postDownloadFragment = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(postDownloadFragment, "this$0");
        UserPostStoriesFragment fragment = new UserPostStoriesFragment();
        // CollectionsKt.first throws NoSuchElementException on an empty list, so the model must
        // hold at least one owner before this click; setUser returns the same instance.
        UserPostStoriesFragment userPostStoriesFragment = fragment.setUser(CollectionsKt.first(postDownloadFragment.getLocalStoryModel().getOwners()));
        // Set before show so the style is in place when onCreateDialog reads it.
        userPostStoriesFragment.animationStyle = R.style.ScaleStyleTopProfile;
        userPostStoriesFragment.show(postDownloadFragment.getChildFragmentManager(), "poststories");
    }

    public ProfileClickListener(PostDownloadFragment postDownloadFragment) {
        this.fragment = postDownloadFragment;
    }
}
