package app.data.listeners;

/**
 * One int progress value per callback; the interface sets no range.
 * The same call has three names: onProgressStarted (StoryFragment's top adapter calls it) goes to
 * onProgress (ItemSelectAdapterListener implements it), which goes to onProgressChange (what
 * OwnStoriesFragment's tray listener implements).
 */
public interface ProgressListener {
    default void onProgress(int progress) {
        onProgressChange(progress);
    }

    default void onProgressStarted(int position) {
        onProgress(position);
    }

    default void onProgressChange(int index) {
    }
}
