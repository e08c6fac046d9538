/*
 * Long-click handler that puts OwnStoriesFragment into selection mode and returns true, which
 * marks the long click as consumed, so no ordinary click follows on release.
 */
package app.ui.ownstories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class StoryLongClickListener implements View.OnLongClickListener {
    public final OwnStoriesFragment fragment;

    @Override
    public final boolean onLongClick(View view) {
        OwnStoriesFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.setSelectionMode(true);
        return true;
    }

    public StoryLongClickListener(OwnStoriesFragment ownStoriesFragment) {
        this.fragment = ownStoriesFragment;
    }
}
