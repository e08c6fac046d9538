/*
 * Runnable that hides the player's controls at once without animation, and, unlike
 * DelayedAutoHideTask, even while seeking.
 */
package app.video.player;

public final class HideControlsTask implements Runnable {
    public final VideoPlayer player;

    @Override
    public final void run() {
        VideoPlayer self = player;
        self.setControlsVisible(false, false);
    }

    public HideControlsTask(VideoPlayer player) {
        this.player = player;
    }
}
