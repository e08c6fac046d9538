/*
 * Cycles the video player through four sizing modes, one step per tap of the crop button, using
 * the player's lastRotation as the mode counter. Each tap first re-shows the controls. It then
 * reads the cached display size, rewrites the player's saved layout parameters and applies them to
 * the VideoView. Finally it advances the counter and swaps the crop button icon. Modes run 0, 1,
 * 2, 3 and back to 0; a counter outside 0 to 3 leaves the size and icon unchanged.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import renlalio.instagramdownloader.insta.video.downloader.R;

import app.video.player.VideoPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class CropModeClickListener implements View.OnClickListener {
    /**
     * Fragment whose player is resized; a null player makes the tap do nothing.
     */
    public final VideoFragment fragment;

    public CropModeClickListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    // Cycles the video through four sizing modes and updates the crop button icon.
    @Override
    public final void onClick(View view) {
        VideoFragment videoFragment = this.fragment;
        int i = VideoFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(videoFragment, "this$0");
        VideoPlayer videoPlayer = videoFragment.player;
        if (videoPlayer != null) {
            // Restarts the controls' visible period with the player's own timeout on every tap,
            // whatever the mode.
            videoPlayer.showControlsFor(videoPlayer.controlsTimeoutMs);
            Log.e("countClick", Intrinsics.stringPlus("click ", Integer.valueOf(videoPlayer.lastRotation)));
            // Current mode, 0 to 3, read before any branch changes it.
            int intValue2 = videoPlayer.lastRotation;
            // Default icon; every branch that runs replaces it before use.
            int i2 = R.drawable.ic_screen_fit;
            View view2 = null;
            if (intValue2 != 0) {
                if (intValue2 == 1) {
                    // Runs before the display sizes and saved layout parameters are read. The
                    // checkNotNull calls below throw if any of them is null afterwards.
                    videoPlayer.cacheDisplayMetrics();
                    ViewGroup.LayoutParams layoutParams = videoPlayer.savedLayoutParams;
                    Intrinsics.checkNotNull(layoutParams);
                    Integer displayWidth = videoPlayer.displayWidth;
                    Intrinsics.checkNotNull(displayWidth);
                    // Mode 1 to 2 makes the view 300 narrower and 100 shorter than the display.
                    // For example, 1080 by 2340 becomes 780 by 2240.
                    layoutParams.width = displayWidth.intValue() - 300;
                    ViewGroup.LayoutParams layoutParams2 = videoPlayer.savedLayoutParams;
                    Intrinsics.checkNotNull(layoutParams2);
                    Integer displayHeight = videoPlayer.displayHeight;
                    Intrinsics.checkNotNull(displayHeight);
                    layoutParams2.height = displayHeight.intValue() - 100;
                    VideoView videoView = videoPlayer.videoView;
                    if (videoView != null) {
                        // The same params object is changed and re-applied, and setLayoutParams
                        // makes the view lay out again at the new size. A null VideoView skips
                        // this, but the mode still advances.
                        videoView.setLayoutParams(videoPlayer.savedLayoutParams);
                    }
                    videoPlayer.lastRotation++;
                    View view4 = videoPlayer.fragment.getView();
                    if (view4 != null) {
                        // If the fragment's view is gone, view2 stays null and the check below
                        // throws before the icon is set.
                        view2 = view4.findViewById(R.id.app_video_crop);
                    }
                    Intrinsics.checkNotNullExpressionValue(view2, "fragment.app_video_crop");
                    Intrinsics.checkNotNullParameter(view2, "view");
                    i2 = R.drawable.ic_screen_full;
                    // Only an ImageView gets the new icon; any other view type is left as is.
                    if (view2 instanceof ImageView) {
                        ((ImageView) view2).setImageResource(i2);
                    }
                } else if (intValue2 == 2) {
                    videoPlayer.cacheDisplayMetrics();
                    ViewGroup.LayoutParams layoutParams3 = videoPlayer.savedLayoutParams;
                    Intrinsics.checkNotNull(layoutParams3);
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so mode 2 to 3 fills the parent's
                    // width at full display height.
                    layoutParams3.width = -1;
                    ViewGroup.LayoutParams layoutParams4 = videoPlayer.savedLayoutParams;
                    Intrinsics.checkNotNull(layoutParams4);
                    Integer displayHeight = videoPlayer.displayHeight;
                    Intrinsics.checkNotNull(displayHeight);
                    layoutParams4.height = displayHeight;
                    VideoView videoView = videoPlayer.videoView;
                    if (videoView != null) {
                        videoView.setLayoutParams(videoPlayer.savedLayoutParams);
                    }
                    videoPlayer.lastRotation++;
                    View view5 = videoPlayer.fragment.getView();
                    if (view5 != null) {
                        view2 = view5.findViewById(R.id.app_video_crop);
                    }
                    Intrinsics.checkNotNullExpressionValue(view2, "fragment.app_video_crop");
                    Intrinsics.checkNotNullParameter(view2, "view");
                    i2 = R.drawable.ic_screen_short;
                    if (view2 instanceof ImageView) {
                        ((ImageView) view2).setImageResource(i2);
                    }
                } else if (intValue2 == 3) {
                    videoPlayer.cacheDisplayMetrics();
                    ViewGroup.LayoutParams layoutParams6 = videoPlayer.savedLayoutParams;
                    Intrinsics.checkNotNull(layoutParams6);
                    Integer displayWidth = videoPlayer.displayWidth;
                    Intrinsics.checkNotNull(displayWidth);
                    layoutParams6.width = displayWidth;
                    ViewGroup.LayoutParams layoutParams7 = videoPlayer.savedLayoutParams;
                    Intrinsics.checkNotNull(layoutParams7);
                    Integer displayHeight = videoPlayer.displayHeight;
                    Intrinsics.checkNotNull(displayHeight);
                    // Mode 3 back to 0 uses full display width and a height 500 less than the
                    // display, e.g. 2340 becomes 1840.
                    layoutParams7.height = displayHeight.intValue() - 500;
                    VideoView videoView = videoPlayer.videoView;
                    if (videoView != null) {
                        videoView.setLayoutParams(videoPlayer.savedLayoutParams);
                    }
                    // Resets to 0 instead of incrementing, which closes the four-step cycle.
                    videoPlayer.lastRotation = 0;
                    View view6 = videoPlayer.fragment.getView();
                    if (view6 != null) {
                        view2 = view6.findViewById(R.id.app_video_crop);
                    }
                    Intrinsics.checkNotNullExpressionValue(view2, "fragment.app_video_crop");
                    Intrinsics.checkNotNullParameter(view2, "view");
                    i2 = R.drawable.ic_screen_wrap;
                    if (view2 instanceof ImageView) {
                        ((ImageView) view2).setImageResource(i2);
                    }
                }
            } else {
                videoPlayer.cacheDisplayMetrics();
                ViewGroup.LayoutParams layoutParams9 = videoPlayer.savedLayoutParams;
                Intrinsics.checkNotNull(layoutParams9);
                Integer displayWidth = videoPlayer.displayWidth;
                Intrinsics.checkNotNull(displayWidth);
                // Mode 0 to 1 takes 50 off each dimension, e.g. 1080 by 2340 becomes 1030 by 2290.
                layoutParams9.width = displayWidth.intValue() - 50;
                ViewGroup.LayoutParams layoutParams10 = videoPlayer.savedLayoutParams;
                Intrinsics.checkNotNull(layoutParams10);
                Integer displayHeight = videoPlayer.displayHeight;
                Intrinsics.checkNotNull(displayHeight);
                layoutParams10.height = displayHeight.intValue() - 50;
                VideoView videoView = videoPlayer.videoView;
                if (videoView != null) {
                    videoView.setLayoutParams(videoPlayer.savedLayoutParams);
                }
                videoPlayer.lastRotation++;
                View view7 = videoPlayer.fragment.getView();
                if (view7 != null) {
                    view2 = view7.findViewById(R.id.app_video_crop);
                }
                Intrinsics.checkNotNullExpressionValue(view2, "fragment.app_video_crop");
                Intrinsics.checkNotNullParameter(view2, "view");
                i2 = R.drawable.ic_screen_fit;
                if (view2 instanceof ImageView) {
                    ((ImageView) view2).setImageResource(i2);
                }
            }
        }
    }
}
