/*
 * ProgressListener that treats the reported value as a story index. It stores the index as the
 * fragment's selection, then passes it to OwnStoriesFragment.onTrayClicked.
 */
package app.ui.ownstories;

import app.data.listeners.ProgressListener;

public final class PageSelectedListener implements ProgressListener {
    public final OwnStoriesFragment fragment;

    @Override
    public void onProgress(int progress) {
        OwnStoriesFragment ownStoriesFragment = this.fragment;
        ownStoriesFragment.setSelectedStoryIndex(progress);
        OwnStoriesFragment.onTrayClicked(ownStoriesFragment, progress);
    }

    public PageSelectedListener(OwnStoriesFragment ownStoriesFragment) {
        this.fragment = ownStoriesFragment;
    }
}
