/*
 * On click, asks the OwnStoriesFragment to try again by calling its retry method; the listener
 * keeps no state besides the fragment.
 */
package app.ui.ownstories;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener2 implements View.OnClickListener {
    public final OwnStoriesFragment fragment;

    public RetryClickListener2(OwnStoriesFragment ownStoriesFragment) {
        this.fragment = ownStoriesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OwnStoriesFragment ownStoriesFragment = this.fragment;
        int i = OwnStoriesFragment.NO_INDEX;
        // Throws if the fragment reference is null, before retry is called.
        Intrinsics.checkNotNullParameter(ownStoriesFragment, "this$0");
        ownStoriesFragment.retry();
    }
}
