/*
 * Keeps the fragment given at construction and acts on it only when clicked; the clicked view is
 * ignored. downloadSelected runs after setSelectionMode(false), so whatever selection it reads
 * must still be there after selection mode is left.
 */
package app.ui.listeners;

import android.view.View;

/**
 * Click handler that leaves selection mode first and then calls downloadSelected on the same
 * fragment.
 */
public final class PremiumDownloadClickListener implements View.OnClickListener{

    @Override
    public final void onClick(View view) {
        PostsFragment postsFragment = this.fragment;
        int default_index = PostsFragment.DEFAULT_INDEX;
        postsFragment.setSelectionMode(false);
        postsFragment.downloadSelected();
    }

    public final PostsFragment fragment;

    public PremiumDownloadClickListener(PostsFragment postsFragment) {
        this.fragment = postsFragment;
    }
}
