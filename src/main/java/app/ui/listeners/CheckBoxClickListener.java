/*
 * Handles a tap on a post's selection check box and caps how many posts can be picked. A checked
 * box is always unchecked. An unchecked box is checked unless that would pass the free limit, in
 * which case a download dialog is shown instead.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CheckBox;

import kotlin.jvm.internal.Intrinsics;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final PostsFragment.PostAdapter holder;
    public final PostsFragment adapter;

    public CheckBoxClickListener(CheckBox checkBox, PostsFragment.PostAdapter postsAdapter, PostsFragment postsFragment) {
        this.checkBox = checkBox;
        this.holder = postsAdapter;
        this.adapter = postsFragment;
    }

    @Override
    public final void onClick(View view) {
        CheckBox checkBox = this.checkBox;
        PostsFragment.PostAdapter postsAdapter = this.holder;
        PostsFragment postsFragment = this.adapter;
        Intrinsics.checkNotNullParameter(postsAdapter, "this$0");
        Intrinsics.checkNotNullParameter(postsFragment, "this$1");
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
        } else if (postsAdapter.getSelectedCount() + 1 > postsFragment.freeVideosCount && !postsFragment.premiumHidden) {
            postsFragment.showDownloadDialog();
        } else {
            checkBox.setChecked(true);
        }
    }
}
