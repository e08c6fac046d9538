/*
 * Opens a UserPostStoriesFragment for one frequent user when a grid row is tapped.
 * FrequentSearchDialogFragment's adapter creates one per bind, holding that row's user and the
 * dialog. The dialog hosts the new fragment through its child fragment manager and becomes its
 * owner.
 */
package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.jvm.internal.Intrinsics;

public final class UserStoriesClickListener implements View.OnClickListener {
    /**
     * Captured at bind time. A recycled row gets a new listener with its own user.
     */
    public final FrequentUser frequentUser;
    public final FrequentSearchDialogFragment ownerFragment;

    public UserStoriesClickListener(FrequentUser frequentUser, FrequentSearchDialogFragment frequentSearchDialogFragment) {
        this.frequentUser = frequentUser;
        this.ownerFragment = frequentSearchDialogFragment;
    }


    @Override
    public final void onClick(View view) {
        FrequentUser frequentUser1 = this.frequentUser;
        FrequentSearchDialogFragment frequentSearchDialogFragment = this.ownerFragment;

        Intrinsics.checkNotNullParameter(frequentUser1, "$owner");
        Intrinsics.checkNotNullParameter(frequentSearchDialogFragment, "this$0");
        UserPostStoriesFragment userPostStoriesFragment = new UserPostStoriesFragment();
        // The user is set before show, so the new fragment has it when its lifecycle starts.
        userPostStoriesFragment.setUser(frequentUser1);

        // The same slide animation style the dialog's own window uses.
        userPostStoriesFragment.animationStyle = R.style.SlideStyle;
        Intrinsics.checkNotNullParameter(frequentSearchDialogFragment, "frag");

        // Links the new fragment back to the dialog that opened it. StoryOwnerPictureClickListener does
        // not set this.
        userPostStoriesFragment.ownerFragment = frequentSearchDialogFragment;
        // Shown with the dialog's getChildFragmentManager() under the tag "userpoststoriesdf".
        userPostStoriesFragment.show(frequentSearchDialogFragment.getChildFragmentManager(), "userpoststoriesdf");
    }
}
