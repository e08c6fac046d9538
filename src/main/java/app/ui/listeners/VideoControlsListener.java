/*
 * Implements VideoPlayer.PlaybackListener for one VideoFragment, turning player callbacks into
 * page moves on the activity's viewPagerVideo pager and seeks on the player's VideoView. Page
 * moves animate for 1000 ms with an accelerate-decelerate interpolator over the pager's width, and
 * stop at the first and last pages. Five callbacks have no body of their own and forward to
 * another callback, so changing a forwarded-to method changes two buttons at once.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.VideoView;

import androidx.viewpager2.widget.ViewPager2;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.VideoActivity;

import app.video.player.VideoPlayer;

/**
 * Video Player controls listener
 */
public final class VideoControlsListener implements VideoPlayer.PlaybackListener {
    public final VideoFragment fragment;

    @Override
    public void onPlay() {
        VideoActivity activity = fragment.activity;
        // Does nothing while the fragment has no activity assigned.
        if(activity != null) {
            ViewPager2 vp = activity.findViewById(R.id.viewPagerVideo);
            int selected = vp.getCurrentItem();
            // Page 0 has no previous page, so selected must be at least 1; from page 3 the pager
            // animates to 2.
            if (selected > 0) {
                ViewPager2 viewPager = activity.findViewById(R.id.viewPagerVideo);
                activity.animatePage(viewPager, selected - 1, 1000L, new AccelerateDecelerateInterpolator(), viewPager.getWidth());
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        VideoPlayer videoPlayer = fragment.player;
        if (videoPlayer != null) {
            VideoView videoView = videoPlayer.videoView;
            // The int argument is used directly as a seek position in milliseconds.
            if (videoView != null) videoView.seekTo(state);
        }
    }

    @Override
    public void onCompleted() {
        VideoActivity activity = fragment.activity;
        if(activity != null) {
            ViewPager2 vp = activity.findViewById(R.id.viewPagerVideo);
            int selected = vp.getCurrentItem();
            // activity.count is the page count: with 4 pages the last index 3 does not advance,
            // while page 1 moves to 2.
            if (selected < activity.count - 1) {
                ViewPager2 viewPager = activity.findViewById(R.id.viewPagerVideo);
                activity.animatePage(viewPager, selected + 1, 1000L, new AccelerateDecelerateInterpolator(), viewPager.getWidth());
            }
        }
    }

    @Override
    public void onBack() {
        VideoFragment f = fragment;
        VideoPlayer videoPlayer = f.player;
        if (videoPlayer != null) {
            VideoView videoView = videoPlayer.videoView;
            if (videoView != null) {
                View root = f.getView();
                // Jumps 10000 ms forward from the position of the video_view under getView(), e.g.
                // 25000 becomes 35000.
                videoView.seekTo(((VideoView) (root == null ? null : root.findViewById(R.id.video_view))).getCurrentPosition()
                        + 10000);
            }
        }
    }

    @Override
    public void onLockToggled() {
        VideoFragment f = fragment;
        VideoPlayer videoPlayer = f.player;
        if (videoPlayer != null) {
            VideoView videoView = videoPlayer.videoView;
            if (videoView != null) {
                View root = f.getView();
                // Seeks 10000 ms back from the video_view position, e.g. 25000 becomes 15000; the
                // position is read from the view found under getView(), while the seek goes to the
                // player's VideoView.
                videoView.seekTo(((VideoView) (root == null ? null : root.findViewById(R.id.video_view))).getCurrentPosition()
                        - 10000);
            }
        }
    }

    @Override
    public void onControlsShown() {
        VideoActivity activity = fragment.activity;
        if (activity != null) {
            // Pausing is handed to the activity, which covers all its players rather than only
            // this fragment's.
            activity.pauseAllPlayers();
        }
    }

    // PlayerControlClickListener's buttons, each answered by the callback above that does that job.

    /**
     * app_video_back_jump: 10000 ms back (onLockToggled).
     */
    @Override
    public void onJumpBack() {
        onLockToggled();
    }

    /**
     * app_video_jump_next: 10000 ms forward (onBack).
     */
    @Override
    public void onJumpNext() {
        onBack();
    }

    /**
     * app_video_next: the next page (onCompleted).
     */
    @Override
    public void onNext() {
        onCompleted();
    }

    /**
     * app_video_previous: the previous page (onPlay).
     */
    @Override
    public void onPrevious() {
        onPlay();
    }

    /**
     * app_video_fullscreen: back to the position held before the orientation switch
     * (onStateChanged).
     */
    @Override
    public void onFullscreenChanged(int position) {
        onStateChanged(position);
    }

    /**
     * The fragment is kept and read again on each callback, so a player or activity assigned to it
     * later is still seen.
     */
    public VideoControlsListener(VideoFragment videoFragment) {
        fragment = videoFragment;
    }
}
