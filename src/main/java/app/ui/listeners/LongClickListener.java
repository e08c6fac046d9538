/*
 * A long press on a view switches the given PostsFragment into selection mode.
 */
package app.ui.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LongClickListener implements View.OnLongClickListener {
    public final PostsFragment fragment;

    public LongClickListener(PostsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final boolean onLongClick(View it) {
        PostsFragment postsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(postsFragment, "this$0");
        postsFragment.setSelectionMode(true);
        // Returning true marks the long press as consumed, so the view does not also deliver a
        // regular click for it.
        return true;
    }
}
