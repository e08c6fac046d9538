package app.data.listeners;

/**
 * Three story actions; only onUrlSelected carries data, the chosen url.
 */
public interface StoryActionListener {
    void onClose();

    void onRefresh();

    void onUrlSelected(String url);
}
