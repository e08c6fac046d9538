package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.R;

import m.t.c.h_2;

/**
 * Opens UserPostStoriesFragment for the tapped frequent user.
 */
public final class UserStoriesClickListener implements View.OnClickListener {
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

        h_2.e(frequentUser1, "$owner");
        h_2.e(frequentSearchDialogFragment, "this$0");
        UserPostStoriesFragment userPostStoriesFragment = new UserPostStoriesFragment();
        userPostStoriesFragment.setUser(frequentUser1);

        // Uses the same slide style as the frequent-search dialog window.
        userPostStoriesFragment.animationStyle = R.style.SlideStyle;
        h_2.e(frequentSearchDialogFragment, "frag");

        // Links the new fragment back to the dialog that opened it. StoryShareClickListener does
        // not set this.
        userPostStoriesFragment.ownerFragment = frequentSearchDialogFragment;
        // Shown with the dialog's s() under the tag "userpoststoriesdf".
        userPostStoriesFragment.R0(frequentSearchDialogFragment.s(), "userpoststoriesdf");
    }
}
