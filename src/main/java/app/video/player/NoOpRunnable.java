/*
 * Shared runnable that does nothing, for use wherever a Runnable is required.
 */
package app.video.player;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();
    @Override
    public final void run() {
    }
}
