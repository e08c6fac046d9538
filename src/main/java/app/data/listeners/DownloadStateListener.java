package app.data.listeners;

/**
 * Each flag has its own change callback; onReset takes no arguments.
 */
public interface DownloadStateListener {
    void onIntentChanged(boolean isIntent);

    void onOnlineChanged(boolean isOnline);

    void onReset();

    /**
     * StoryFragment's name for its selection mode changing: it locks the post tab, as
     * onOnlineChanged does the story tab for PostsFragment.
     */
    default void onDownloadStateChanged(boolean enabled) {
        onIntentChanged(enabled);
    }
}
