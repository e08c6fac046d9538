/*
 * Completion callback that moves the player to its COMPLETED state and then runs whatever
 * pendingRunnable holds at that moment. The state is set before the runnable executes.
 */
package app.video.player;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayer player;

    public PlayerCompletionListener(VideoPlayer this$0) {
        this.player = this$0;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoPlayer this$0 = this.player;
        this$0.setState(this$0.COMPLETED);
        this$0.pendingRunnable.run();
    }
}
