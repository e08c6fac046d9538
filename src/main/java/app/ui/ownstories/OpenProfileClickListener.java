/*
 * Click handler bound to one LocalPostModel and its PostDisplayFragment. It opens a
 * UserPostStoriesFragment dialog for the post's owner as a child of that fragment and uses the
 * bottom profile scale animation.
 */
package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;

public final class OpenProfileClickListener implements View.OnClickListener {
    public final LocalPostModel postModel;
    public final PostDisplayFragment fragment;

    @Override
    public final void onClick(View itemView) {
        LocalPostModel postModel = this.postModel;
        Fragment postDisplayFragment = this.fragment;
        int i = PostDisplayFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(postModel, "$postModel");
        Intrinsics.checkNotNullParameter(postDisplayFragment, "this$0");
        UserPostStoriesFragment fragment = new UserPostStoriesFragment();
        // setUser must run before show, because the dialog's onViewCreated shows an error toast
        // and dismisses itself when no user is set.
        fragment.setUser(postModel.getOwner());
        // Set before show so the style is in place when onCreateDialog reads it.
        fragment.animationStyle = R.style.ScaleStyleBottomProfile;
        // The child fragment manager ties the dialog to the post display fragment; the tag matches
        // the one ProfileClickListener uses.
        fragment.show(postDisplayFragment.getChildFragmentManager(), "poststories");
    }

    public OpenProfileClickListener(LocalPostModel postModel, PostDisplayFragment postDisplayFragment) {
        this.postModel = postModel;
        this.fragment = postDisplayFragment;
    }
}
