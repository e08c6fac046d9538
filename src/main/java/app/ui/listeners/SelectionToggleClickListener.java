/*
 * Click listener for a post row that toggles its checkbox. Unchecking is always allowed. Checking
 * is refused when it would take the selection past freeVideosCount while remainingDownloadsShown
 * is false; in that case the purchase dialog opens instead.
 */
package app.ui.listeners;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionToggleClickListener implements View.OnClickListener {
    public final StoryFragment.PostsAdapter.PostViewHolder holder;
    public final StoryFragment.PostsAdapter adapter;
    public final StoryFragment fragment;

    public SelectionToggleClickListener(StoryFragment.PostsAdapter.PostViewHolder postViewHolder, StoryFragment.PostsAdapter postsAdapter, StoryFragment storyFragment) {
        this.holder = postViewHolder;
        this.adapter = postsAdapter;
        this.fragment = storyFragment;
    }

    @Override
    public final void onClick(View view) {
        StoryFragment.PostsAdapter.PostViewHolder postViewHolder = this.holder;
        StoryFragment.PostsAdapter postsAdapter = this.adapter;
        StoryFragment storyFragment = this.fragment;
        Intrinsics.checkNotNullParameter(postViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(postsAdapter, "this$1");
        Intrinsics.checkNotNullParameter(storyFragment, "this$2");
        // An already checked box is simply unchecked, with no limit check.
        if (postViewHolder.checkBox.isChecked()) {
            postViewHolder.checkBox.setChecked(false);
            return;
        }
        boolean z = true;
        // Example: with freeVideosCount 3 and 3 items selected, 3 + 1 > 3, so the box is checked
        // only if remainingDownloadsShown is true. With 2 selected, 2 + 1 is not above 3 and it is
        // checked.
        if (postsAdapter.getSelectedCount() + 1 > storyFragment.freeVideosCount && !storyFragment.remainingDownloadsShown) {
            z = false;
        }
        if (z) {
            postViewHolder.checkBox.setChecked(true);
        } else {
            // The checkbox stays unchecked on this path.
            storyFragment.openPurchaseDialog();
        }
    }
}
