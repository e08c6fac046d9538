/*
 * On click, opens a UserPostStoriesFragment for the first owner in the PostDownloadFragment's
 * story model. It uses the ScaleStyleTopProfile animation and shows on the parent fragment manager
 * under the tag "poststories".
 */
package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OwnersClickListener implements View.OnClickListener {
    public final PostDownloadFragment fragment;

    public OwnersClickListener(PostDownloadFragment f) {
        this.fragment = f;
    }

    public final void onClick(View view) {
        PostDownloadFragment f = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(f, "this$0");
        UserPostStoriesFragment userPostStoriesFragment = new UserPostStoriesFragment();
        // CollectionsKt.first throws on an empty list, so the owners list must hold at least one
        // entry.
        userPostStoriesFragment.setUser(CollectionsKt.first(f.getLocalStoryModel().getOwners()));
        userPostStoriesFragment.animationStyle = R.style.ScaleStyleTopProfile;
        userPostStoriesFragment.show(f.getParentFragmentManager(), "poststories");
    }
}
