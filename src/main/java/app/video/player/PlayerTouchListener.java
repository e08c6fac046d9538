/*
 * Touch listener for the video surface that lets a GestureDetector handle each event and returns
 * the detector's result as whether the touch was consumed. When the detector does not consume a
 * finger lift, the player's gesture overlays are reset, so an unhandled release clears them.
 */
package app.video.player;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final GestureDetector $gestureDetector;
    public final VideoPlayer player;

    public PlayerTouchListener(GestureDetector gestureDetector, VideoPlayer this$0) {
        this.$gestureDetector = gestureDetector;
        this.player = this$0;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetector gestureDetector = this.$gestureDetector;
        VideoPlayer this$0 = this.player;
        boolean onTouchEvent = gestureDetector.onTouchEvent(motionEvent);
        if (!onTouchEvent) {
            // ACTION_UP not consumed by the gesture detector
            if ((motionEvent.getAction() & 255) == 1) {
                this$0.resetGestureOverlays();
            }
        }
        return onTouchEvent;
    }
}
