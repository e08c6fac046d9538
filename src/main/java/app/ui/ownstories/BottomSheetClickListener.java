/*
 * Click handler that ignores the clicked view and asks the owning OwnStoriesFragment to reload by
 * calling reload(true).
 */
package app.ui.ownstories;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final OwnStoriesFragment fragment;

    public BottomSheetClickListener(OwnStoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OwnStoriesFragment this$0 = fragment;
        int i = OwnStoriesFragment.NO_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");


        // The true argument is passed through unchanged, and reload decides what it selects.
        this$0.reload(true);
    }
}
