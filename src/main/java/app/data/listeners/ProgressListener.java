package app.data.listeners;

/**
 * One int progress value per callback; the interface sets no range.
 */
public interface ProgressListener {
    void onProgress(int progress);
}
