/*
 * Forwards a click to the held PostDisplayFragment's showAdThenDismiss, so the fragment decides
 * both the ad and the closing.
 */
package app.ui.ownstories;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class CloseAfterAdClickListener implements View.OnClickListener {
    public final PostDisplayFragment fragment;

    public CloseAfterAdClickListener(PostDisplayFragment postDisplayFragment) {
        this.fragment = postDisplayFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PostDisplayFragment postDisplayFragment = this.fragment;
        int i = PostDisplayFragment.DEFAULT_INDEX;
        // Throws at click time, not at construction, if the listener was given a null fragment.
        Intrinsics.checkNotNullParameter(postDisplayFragment, "this$0");
        postDisplayFragment.showAdThenDismiss();
    }
}
