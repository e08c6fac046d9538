/*
 * Prepared callback that stores the ready MediaPlayer on the player, decides from the video's size
 * whether to show the video or a no-preview message, and then forces the activity into portrait
 * with a full-width layout. Clearing the message first means a 0x0 video is the only case that
 * leaves it shown.
 */
package app.video.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import renlalio.instagramdownloader.insta.video.downloader.R;

import androidx.fragment.app.FragmentActivity;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayer player;
    public final FragmentActivity $activity;

    public PlayerPreparedListener(VideoPlayer this$0, FragmentActivity activity) {
        this.player = this$0;
        this.$activity = activity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayer this$0 = this.player;
        Activity $activity = this.$activity;
        // Stored before any view work, so the player holds this MediaPlayer even if a later step
        // fails.
        this$0.mediaPlayer = mediaPlayer;
        int videoHeight = mediaPlayer.getVideoHeight();
        int videoWidth = mediaPlayer.getVideoWidth();
        View videoView = this$0.videoView;
        if (videoView != null) {
            // Color 0 is fully transparent. For a 0x0 video, the branch below replaces it with
            // black.
            videoView.setBackgroundColor(0);
        }
        View findViewById = this$0.fragment.getView();
        View findViewById2 = findViewById == null ? null : findViewById.findViewById(R.id.tv_no_preview);
        // The message is hidden first and shown again only when both dimensions are 0.
        if (findViewById2 != null) {
            findViewById2.setVisibility(View.GONE);
        }
        // Logged at error level on every prepare, with height before width; for example, a
        // 1080x1920 portrait clip logs "checkHW 1920:   W  : 1080".
        Log.e("VideoPlayer2New", "checkHW " + videoHeight + ":   W  : " + videoWidth);
        // No video track: hide the loader and show the "no preview" message instead
        if (videoWidth == 0 && videoHeight == 0) {
            // Reached only when both sizes are 0. A clip with one nonzero dimension keeps the
            // transparent background and hidden message.
            View findViewById3 = this$0.fragment.getView();
            View findViewById4 = findViewById3 == null ? null : findViewById3.findViewById(R.id.app_video_loading);
            if (findViewById4 != null) {
                findViewById4.setVisibility(View.GONE);
            }
            View findViewById5 = this$0.fragment.getView();
            View findViewById6 = findViewById5 == null ? null : findViewById5.findViewById(R.id.tv_no_preview);
            if (findViewById6 != null) {
                findViewById6.setVisibility(View.VISIBLE);
            }
            View view = this$0.videoView;
            if (view != null) {
                view.setBackgroundResource(R.color.black);
            }
        }
        // Preparing always ends in portrait with full width and wrap-content height. This is
        // the same layout as the portrait branch of the fullscreen toggle.
        $activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The order is orientation request, then cacheDisplayMetrics, then editing and applying
        // the shared savedLayoutParams, the same as the fullscreen toggle's portrait branch. Edits
        // here also carry into that toggle's later applies.
        this$0.cacheDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = this$0.savedLayoutParams;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams layoutParams2 = this$0.savedLayoutParams;
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        View view2 = this$0.videoView;
        if (view2 != null) {
            view2.setLayoutParams(this$0.savedLayoutParams);
        }
    }
}
