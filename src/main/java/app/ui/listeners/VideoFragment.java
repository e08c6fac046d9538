/*
 * Hosts one video of a pager. onViewCreated builds a VideoPlayer, sets the navigation and share
 * views from videoItem, wires click listeners, starts the source, then pauses at once and records
 * progress and duration. onResume turns the stored progress and duration into a seek position and
 * restarts playback, onPause pauses and saves progress again, and onDestroy releases the player.
 * videoItem is read but not set here, so it must be assigned before onViewCreated for any setup to
 * run.
 */
package app.ui.listeners;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.VideoActivity;

import app.data.models.local.LocalVideoModel;
import app.video.player.VideoPlayer;
import androidx.fragment.app.Fragment;

/**
 * Fragment playing a single video inside the ViewPager2 of VideoActivity
 */

public final class VideoFragment extends Fragment {

    public static final int INITIAL_INDEX = 0x0;
    public VideoActivity activity;
    /**
     * Its position, totalVideos, isOnline, path, url, progress and duration drive setup, resume
     * and pause.
     */
    public LocalVideoModel videoItem;
    /**
     * Null until onViewCreated runs.
     */
    public VideoPlayer player;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_video_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The player is created even when videoItem is null.
        player = new VideoPlayer(this);
        if(videoItem != null) {
            // Online items hide the repost and share icons, while local ones show them; INVISIBLE
            // keeps their layout space.
            if (videoItem.isOnline) {
                ((ImageView) (getView() == null ? null : getView().findViewById(R.id.repost_icon))).setVisibility(View.INVISIBLE);
                ((ImageView) (getView() == null ? null : getView().findViewById(R.id.share_icon))).setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) (getView() == null ? null : getView().findViewById(R.id.repost_icon))).setVisibility(View.VISIBLE);
                ((ImageView) (getView() == null ? null : getView().findViewById(R.id.share_icon))).setVisibility(View.VISIBLE);
            }

            // A single video hides both arrows; otherwise position 0 hides previous, the last
            // position hides next, and middle positions show both. With totalVideos 3, position 2
            // shows only previous.
            if (videoItem.totalVideos == 1) {
                ((ImageView) (getView() == null ? null : getView().findViewById(R.id.app_video_next))).setVisibility(View.INVISIBLE);
                ((ImageView) (getView() == null ? null : getView().findViewById(R.id.app_video_previous))).setVisibility(View.INVISIBLE);
            } else {
                if (videoItem.position == 0) {
                    ((ImageView) (getView() == null ? null : getView().findViewById(R.id.app_video_previous))).setVisibility(View.INVISIBLE);
                    ((ImageView) (getView() == null ? null : getView().findViewById(R.id.app_video_next))).setVisibility(View.VISIBLE);
                } else if (videoItem.position == videoItem.totalVideos - 1) {
                    ((ImageView) (getView() == null ? null : getView().findViewById(R.id.app_video_next))).setVisibility(View.INVISIBLE);
                    ((ImageView) (getView() == null ? null : getView().findViewById(R.id.app_video_previous))).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) (getView() == null ? null : getView().findViewById(R.id.app_video_previous))).setVisibility(View.VISIBLE);
                    ((ImageView) (getView() == null ? null : getView().findViewById(R.id.app_video_next))).setVisibility(View.VISIBLE);
                }
            }

            ((ImageView) (getView() == null ? null : getView().findViewById(R.id.app_video_crop))).setOnClickListener(new CropModeClickListener(this));
            ((TextView) (getView() == null ? null : getView().findViewById(R.id.app_video_speed))).setOnClickListener(new SpeedToggleClickListener(this));
            ((ImageView) (getView() == null ? null : getView().findViewById(R.id.back_icon))).setOnClickListener(new CloseActivityClickListener(this));
            ((ImageView) (getView() == null ? null : getView().findViewById(R.id.share_icon))).setOnClickListener(new ShareClickListener(this));
            ((ImageView) (getView() == null ? null : getView().findViewById(R.id.repost_icon))).setOnClickListener(new ShareVideoClickListener(this));

            // Online items play from their url; local paths starting with "content" are parsed as
            // content URIs, and any other path is passed as a file path.
            if(videoItem.isOnline)
                player.playUri(Uri.parse(videoItem.url));
            else {
                if (videoItem.path.startsWith("content")) {
                    player.playUri(Uri.parse(videoItem.path));
                } else {
                    player.playPath(videoItem.path);
                }
            }

            // Reset the playback speed to normal
            player.playbackSpeed = 1.0F;
            // Speed is reset to 1.0 and its label to 1X, with the label set only when the view is
            // a TextView.
            View speedRoot = player.fragment.getView();
            View speedView = speedRoot == null ? null : speedRoot.findViewById(R.id.app_video_speed);
            if (speedView instanceof TextView) {
                ((TextView) speedView).setText("1X");
            }
            player.idleState = 1;

            // Both objects keep a reference to this fragment and read its player and videoItem
            // when called.
            player.controls = new VideoControlsListener(this);
            player.pendingRunnable = new ReplayRunnable(this);

            VideoView seekView = player.videoView;
            if (seekView != null) {
                // The stored progress is passed here unchanged, while onResume treats it as a
                // percentage of duration.
                seekView.seekTo(videoItem.progress);
            }
            VideoView startView = player.videoView;
            if (startView != null) {
                startView.start();
            }
            player.applyPlaybackSpeed();

            // Pause again right away and store the current progress
            System.currentTimeMillis();
            // This pause sequence matches onPause; the values saved afterwards are what onResume
            // uses.
            player.setState(0);
            player.videoView.pause();
            player.videoView.getCurrentPosition();
            // The progress and duration saved here are what onResume uses for its seek position.
            videoItem.progress = player.getProgress();
            videoItem.duration = (int) player.duration;

            // The pause icon is shown after the stored values are updated.
            player.showPauseIcon();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.videoItem != null) {
            // Progress is read as a percentage of duration: duration 60000 and progress 25 give
            // 60000 * 25 / 100 + 1 = 15001 ms, with the multiplication done in int before the
            // division.
            int position = ((this.videoItem.duration * this.videoItem.progress) / 100) + 1;
            VideoView video = this.player == null ? null : this.player.videoView;
            video.seekTo(position);
        }
        // Playback restarts, the pause icon is shown and any replay controls are hidden, each only
        // when a player exists.
        VideoPlayer player2 = this.player;
        if (player2 != null) {
            VideoView videoView = player2.videoView;
            if (videoView != null) {
                videoView.start();
            }
        }
        VideoPlayer player3 = this.player;
        if (player3 != null) {
            player3.showPauseIcon();
        }

        VideoPlayer player4 = this.player;
        if (player4 != null) {
            player4.hideReplay();
        }
        Log.e("videoItem", "onResume: success");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the same way as the end of onViewCreated before the values are saved.
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            System.currentTimeMillis();
            videoPlayer.setState(0);
            videoPlayer.videoView.pause();
            videoPlayer.videoView.getCurrentPosition();
        }
        // Progress and duration are saved so onResume can resume at the same percentage.
        if (this.videoItem != null) {
            Integer progress = this.player == null ? null : this.player.getProgress();
            this.videoItem.progress = progress;
            Integer duration = this.player == null ? null : (int) this.player.duration;
            this.videoItem.duration = duration;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An exception during release is printed instead of leaving onDestroy.
        try {
            VideoPlayer videoPlayer = player;
            if (videoPlayer != null) {
                // Release order: the orientation listener is disabled, then the null token removes
                // every pending callback and message from the handler, then playback stops.
                videoPlayer.orientationListener.disable();
                videoPlayer.handler.removeCallbacksAndMessages(null);
                videoPlayer.videoView.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
