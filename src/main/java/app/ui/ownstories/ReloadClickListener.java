/*
 * On click, calls reloadStories on its OwnStoriesFragment; RefreshClickListener performs the
 * identical action for another view.
 */
package app.ui.ownstories;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final OwnStoriesFragment fragment;

    public ReloadClickListener(OwnStoriesFragment f) {
        this.fragment = f;
    }

    public final void onClick(View view) {
        OwnStoriesFragment f = this.fragment;
        int i = OwnStoriesFragment.NO_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "this$0");
        f.reloadStories();
    }
}
