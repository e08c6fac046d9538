/*
 * On click, switches the PostsFragment's selection mode on. Nothing else changes, and no download
 * starts here.
 */
package app.ui.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleOnClickListener implements View.OnClickListener {
    public final PostsFragment fragment;

    public ToggleOnClickListener(PostsFragment postsFragment) {
        this.fragment = postsFragment;
    }

    @Override
    public final void onClick(View view) {
        PostsFragment postsFragment = this.fragment;
        int i = PostsFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(postsFragment, "this$0");
        postsFragment.setSelectionMode(true);
    }
}
