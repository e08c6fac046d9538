/*
 * Long-click listener that switches the story fragment into selection mode. It returns true, which
 * marks the long click as consumed so no normal click follows it.
 */
package app.ui.listeners;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionLongClickListener implements View.OnLongClickListener {
    public final StoryFragment fragment;

    public SelectionLongClickListener(StoryFragment storyFragment) {
        this.fragment = storyFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        StoryFragment storyFragment = this.fragment;
        Intrinsics.checkNotNullParameter(storyFragment, "this$0");
        storyFragment.setSelectionMode(true);
        return true;
    }
}
