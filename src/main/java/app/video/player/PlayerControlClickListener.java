/*
 * Single click handler for the player's control buttons that dispatches on the clicked view's id.
 * Jump, next and previous are passed to the controls PlaybackListener. Lock and unlock set the
 * locked flag, play toggles playback, and replay restarts from the beginning. Fullscreen flips the
 * requested orientation and reshapes the video view through the shared savedLayoutParams. Whatever
 * the id, the handler ends by scheduling the controls to hide.
 */
package app.video.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import renlalio.instagramdownloader.insta.video.downloader.R;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final VideoPlayer player;

    public PlayerControlClickListener(VideoPlayer this$0) {
        this.player = this$0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoPlayer this$0 = this.player;
        // Ids that are not listed fall to default and reach only the final hide scheduling.
        switch (view.getId()) {
            case R.id.app_video_back_jump:
                VideoPlayer.PlaybackListener playbackListener = this$0.controls;
                playbackListener.onJumpBack();
                break;
            case R.id.app_video_fullscreen:
                // The activity is taken from the player's fragment, so this branch needs that
                // fragment attached.
                Activity requireActivity = this$0.fragment.requireActivity();
                // When getOrientationMode() reports landscape, the activity is forced to portrait with
                // a match-parent width and wrap-content height. Otherwise it goes to landscape
                // with a wrap-content width and match-parent height.
                if (this$0.getOrientationMode() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    requireActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    this$0.cacheDisplayMetrics();
                    ViewGroup.LayoutParams layoutParams = this$0.savedLayoutParams;
                    // savedLayoutParams is one shared object that is edited in place. The video
                    // view gets the new size only through setLayoutParams below, and only when
                    // videoView is not null.
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ViewGroup.LayoutParams layoutParams2 = this$0.savedLayoutParams;
                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    VideoView view2 = this$0.videoView;
                    if (view2 != null) {
                        view2.setLayoutParams(this$0.savedLayoutParams);
                    }
                } else {
                    requireActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    this$0.cacheDisplayMetrics();
                    ViewGroup.LayoutParams layoutParams3 = this$0.savedLayoutParams;
                    // In landscape the width wraps the video while the height fills the parent,
                    // the reverse of the portrait branch.
                    layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ViewGroup.LayoutParams layoutParams4 = this$0.savedLayoutParams;
                    layoutParams4.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    VideoView view3 = this$0.videoView;
                    if (view3 != null) {
                        view3.setLayoutParams(this$0.savedLayoutParams);
                    }
                }
                VideoView.class.getClass();
                // The position reported with the change is videoView's current position in
                // milliseconds at the moment of the toggle. With no controls listener, nothing is
                // reported.
                VideoPlayer.PlaybackListener playbackListener2 = this$0.controls;
                if (playbackListener2 != null) {
                    VideoView view4 = this$0.videoView;
                    playbackListener2.onFullscreenChanged(view4.getCurrentPosition());
                }
                // The mode is read again after the new request. 0 is the value of
                // SCREEN_ORIENTATION_LANDSCAPE. In either branch the same button is looked up, and
                // it gets ic_rotation only if it exists and is an ImageView.
                int orientationMode = this$0.getOrientationMode();
                View fullscreenButton = null;
                if (orientationMode == 0) {
                    View view5 = this$0.fragment.getView();
                    if (view5 != null) {
                        fullscreenButton = view5.findViewById(R.id.app_video_fullscreen);
                    }
                    if (!(fullscreenButton instanceof ImageView)) {
                        // This break leaves the switch, so the icon change is skipped but
                        // scheduleHideControls at the end still runs.
                        break;
                    }
                } else {
                    View view6 = this$0.fragment.getView();
                    if (view6 != null) {
                        fullscreenButton = view6.findViewById(R.id.app_video_fullscreen);
                    }
                    if (!(fullscreenButton instanceof ImageView)) {
                        break;
                    }
                }
                ((ImageView) fullscreenButton).setImageResource(R.drawable.ic_rotation);
                break;
            case R.id.app_video_jump_next:
                VideoPlayer.PlaybackListener playbackListener3 = this$0.controls;
                playbackListener3.onJumpNext();
                break;
            case R.id.app_video_lock:
                this$0.setLocked(true);
                break;
            case R.id.app_video_next:
                VideoPlayer.PlaybackListener playbackListener4 = this$0.controls;
                playbackListener4.onNext();
                break;
            case R.id.app_video_play:
                // Unlike the other buttons, play also calls showControlsFor with controlsTimeoutMs
                // before the shared hide scheduling at the end.
                this$0.togglePlayback();
                this$0.showControlsFor(this$0.controlsTimeoutMs);
                break;
            case R.id.app_video_previous:
                VideoPlayer.PlaybackListener playbackListener5 = this$0.controls;
                playbackListener5.onPrevious();
                break;
            case R.id.app_video_replay_icon:
                VideoView videoView = this$0.videoView;
                // Replay rewinds to 0 ms and starts the VideoView directly, then goes through
                // togglePlayback like the play button, but without showControlsFor.
                videoView.seekTo(0);
                VideoView videoView2 = this$0.videoView;
                videoView2.start();
                this$0.togglePlayback();
                break;
            case R.id.app_video_unlock:
                this$0.setLocked(false);
                break;
            default:
                break;
        }
        this$0.scheduleHideControls(false);
    }
}
