/*
 * Treats each onProgress value as a position in StoryFragment.topHighlights, records it as the
 * selected story index and loads that highlight's first story by its node id.
 */
package app.ui.listeners;

import app.data.listeners.ProgressListener;

public final class ItemSelectAdapterListener implements ProgressListener {
    public ItemSelectAdapterListener(StoryFragment storyFragment) {
        this.owner = storyFragment;
    }

    @Override
    public void onProgress(int itemcount) {
        StoryFragment storyFragment = this.owner;
        storyFragment.selectedStoryIndex = Integer.valueOf(itemcount);
        storyFragment.loadFirstStory(storyFragment, storyFragment.topHighlights.get(
                itemcount).getNode().getId());
    }
    private final StoryFragment owner;
}
