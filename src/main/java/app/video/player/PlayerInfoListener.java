/*
 * Info callback that maps MediaPlayer info codes onto the player's state. Rendering start and
 * buffering end both mean PLAYING, buffering start means LOADING, and any other code leaves the
 * state unchanged.
 */
package app.video.player;

import android.media.MediaPlayer;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final VideoPlayer player;

    public PlayerInfoListener(VideoPlayer this$0) {
        this.player = this$0;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        int state;
        VideoPlayer this$0 = this.player;
        // 3: rendering started, 701: buffering started, 702: buffering ended
        if (what != 3) {
            if (what == 701) {
                state = this$0.LOADING;
                this$0.setState(state);
            } else if (what == 702) {
                state = this$0.PLAYING;
                this$0.setState(state);
            }
        } else {
            state = this$0.PLAYING;
            this$0.setState(state);
        }
        // Every code is forwarded, including ones that changed no state. Returning false reports
        // the info as not handled.
        this$0.sizeListener.onEvent(what, extra);
        return false;
    }
}
