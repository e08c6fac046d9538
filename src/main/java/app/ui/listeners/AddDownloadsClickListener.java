/*
 * Keeps the fragment it was given at construction and calls showDownloadDialog on it for every
 * click; the clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

/**
 * Click handler that reopens the PostsFragment download dialog.
 */
public final class AddDownloadsClickListener implements View.OnClickListener {

    public AddDownloadsClickListener(PostsFragment postsFragment) {
        this.fragment = postsFragment;
    }

    @Override
    public final void onClick(View v) {
        PostsFragment postsFragment = this.fragment;
        int defaultIndex = PostsFragment.DEFAULT_INDEX;
        postsFragment.showDownloadDialog();
    }
    private final PostsFragment fragment;
}
