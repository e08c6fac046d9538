package app.data.listeners;

/**
 * Each flag has its own change callback; onReset takes no arguments.
 */
public interface DownloadStateListener {
    void onIntentChanged(boolean isIntent);

    void onOnlineChanged(boolean isOnline);

    void onReset();
}
