/*
 * Error callback that puts the player in its ERROR state and passes the what and extra codes to
 * progressListener. Returning true marks the error as handled, so MediaPlayer does not also call
 * the completion listener.
 */
package app.video.player;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayer player;

    public PlayerErrorListener(VideoPlayer this$0) {
        this.player = this$0;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        VideoPlayer this$0 = this.player;
        this$0.setState(this$0.ERROR);
        this$0.progressListener.onEvent(what, extra);
        return true;
    }
}
