/*
 * On click, switches the PostsFragment's selection mode off and then calls downloadSelected on the
 * same fragment.
 */
package app.ui.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleOffClickListener implements View.OnClickListener {
    public final PostsFragment fragment;

    public ToggleOffClickListener(PostsFragment postsFragment) {
        this.fragment = postsFragment;
    }

    @Override
    public final void onClick(View view) {
        PostsFragment postsFragment = this.fragment;
        int i = PostsFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(postsFragment, "this$0");
        postsFragment.setSelectionMode(false);
        postsFragment.downloadSelected();
    }
}
