/*
 * Forwards a click on the view this listener is attached to into the owning
 * UserPostStoriesFragment, which handles it as a back press through handleBackPress.
 */
package app.ui.ownstories;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class DialogPositiveClickListener implements View.OnClickListener {
    public final UserPostStoriesFragment fragment;

    public DialogPositiveClickListener(UserPostStoriesFragment userPostStoriesFragment) {
        this.fragment = userPostStoriesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserPostStoriesFragment userPostStoriesFragment = this.fragment;
        int i = UserPostStoriesFragment.DEFAULT_INDEX;
        // Throws if the fragment reference is null, so a listener built without a fragment fails
        // loudly on the first click.
        Intrinsics.checkNotNullParameter(userPostStoriesFragment, "this$0");
        userPostStoriesFragment.handleBackPress();
    }
}
