/*
 * Runnable that hides the player's controls, with or without animation, unless a seek is in
 * progress when it runs. An Exception from the hide is printed and not rethrown from run().
 */
package app.video.player;

public final class DelayedAutoHideTask implements Runnable {
    public final VideoPlayer player;
    public final boolean $animate;

    public DelayedAutoHideTask(VideoPlayer videoPlayer, boolean animate) {
        this.player = videoPlayer;
        this.$animate = animate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoPlayer videoPlayer = this.player;
        boolean animate = this.$animate;
        if (!videoPlayer.seeking) {
            try {
                videoPlayer.setControlsVisible(false, animate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
