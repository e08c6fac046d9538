/*
 * Works through the video fragment's current item and player. It acts only when the item's
 * position is the last of totalVideos, and only when a player exists. It then hides loading
 * through the player and makes both replay views visible.
 */
package app.ui.listeners;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.R;

import app.data.models.local.LocalVideoModel;
import app.video.player.VideoPlayer;

/**
 * Shows the replay controls when the last video has finished
 */
public final class ReplayRunnable implements Runnable {

    public final VideoFragment videoFragment;

    public ReplayRunnable(VideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public final void run() {
        VideoFragment f = this.videoFragment;
        LocalVideoModel localVideoModel = f.videoItem;
        // Positions are zero-based: with totalVideos 5, only position 4 passes, so earlier videos
        // get no replay controls.
        if (localVideoModel.position == localVideoModel.totalVideos - 1) {
            VideoPlayer videoPlayer = f.player;
            if (videoPlayer != null) {
                // Loading is hidden before the replay views are made visible.
                videoPlayer.hideLoadingAfter(1);
                // Both replay views are looked up under the view of the player's own fragment, not
                // through f.
                View root = videoPlayer.fragment.getView();
                View replay = root == null ? null : root.findViewById(R.id.app_video_replay);
                replay.setVisibility(View.VISIBLE);
                View iconRoot = videoPlayer.fragment.getView();
                View replayIcon = iconRoot == null ? null : iconRoot.findViewById(R.id.app_video_replay_icon);
                replayIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
