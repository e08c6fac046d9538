/*
 * Click handler for a story row's check box in OwnStoriesFragment. It toggles the box, but refuses
 * a new check past the free download allowance and shows the add-downloads prompt instead.
 */
package app.ui.ownstories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class StoryCheckClickListener implements View.OnClickListener {
    public final OwnStoriesFragment.PostAdapter.PostViewHolder holder;
    public final OwnStoriesFragment.PostAdapter parentHolder;
    public final OwnStoriesFragment fragment;

    @Override
    public final void onClick(View view) {
        OwnStoriesFragment.PostAdapter.PostViewHolder holder = this.holder;
        OwnStoriesFragment.PostAdapter adapter = this.parentHolder;
        OwnStoriesFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        Intrinsics.checkNotNullParameter(fragment, "this$2");
        // Unchecking is always allowed; only checking is limited.
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
        } else if (adapter.selectedCount() + 1 > fragment.getFreeVideosCount() && !fragment.getHideRemaining()) {
            fragment.showAddDownloads();
        } else {
            holder.checkBox.setChecked(true);
        }
    }

    public StoryCheckClickListener(OwnStoriesFragment.PostAdapter.PostViewHolder postViewHolder, OwnStoriesFragment.PostAdapter postAdapter, OwnStoriesFragment ownStoriesFragment) {
        this.holder = postViewHolder;
        this.parentHolder = postAdapter;
        this.fragment = ownStoriesFragment;
    }
}
