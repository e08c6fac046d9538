/*
 * Cycles a VideoPlayer's playback speed on each click, using player.idleState as the step counter.
 * Each step writes playbackSpeed, shows the matching label in the app_video_speed view when that
 * view is a TextView, and moves idleState on. applyPlaybackSpeed then pushes the new value into
 * playback. The speed chosen by a click comes from the state read at that moment, so idleState
 * holds the speed the next click will use.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import renlalio.instagramdownloader.insta.video.downloader.R;
import app.video.player.VideoPlayer;
import kotlin.jvm.internal.Intrinsics;

// Steps the playback speed through 1X..4X and wraps back to the start.
public final class SpeedToggleClickListener implements View.OnClickListener {
    /**
     * Read only on click. The player and views are looked up fresh each time, so a player created
     * after this listener is still used.
     */
    public final VideoFragment fragment;

    public SpeedToggleClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        VideoFragment videoFragment = this.fragment;
        int initialIndex = VideoFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(videoFragment, "this$0");
        // If the fragment has no player yet, the click is ignored.
        VideoPlayer player = videoFragment.player;
        if (player != null) {
            // Seven states map to speeds from 1.0 to 4.0 in steps of 0.5, so speed = 1.0 + 0.5 ×
            // idleState; for example, state 3 gives 2.5 and the label 2.5X.
            switch (player.idleState) {
                case 0:
                    player.playbackSpeed = 1.0f;
                    View rootView = player.fragment.getView();
                    View appVideoSpeed = rootView == null ? null : rootView.findViewById(R.id.app_video_speed);
                    // Throws if the player's fragment has no view or lacks app_video_speed,
                    // because the lookup then yields null.
                    Intrinsics.checkNotNullExpressionValue(appVideoSpeed, "fragment.app_video_speed");
                    Intrinsics.checkNotNullParameter(appVideoSpeed, "view");
                    // A view of another type keeps its old text, while the speed still changes.
                    if (appVideoSpeed instanceof TextView) {
                        ((TextView) appVideoSpeed).setText("1X");
                    }
                    // After this step, the next click selects 1.5X.
                    player.idleState++;
                    break;
                case 1:
                    player.playbackSpeed = 1.5f;
                    View rootView2 = player.fragment.getView();
                    View appVideoSpeed2 = rootView2 == null ? null : rootView2.findViewById(R.id.app_video_speed);
                    Intrinsics.checkNotNullExpressionValue(appVideoSpeed2, "fragment.app_video_speed");
                    Intrinsics.checkNotNullParameter(appVideoSpeed2, "view");
                    if (appVideoSpeed2 instanceof TextView) {
                        ((TextView) appVideoSpeed2).setText("1.5X");
                    }
                    player.idleState++;
                    break;
                case 2:
                    // Example: with idleState 2, a click sets 2.0f, shows 2X and leaves idleState
                    // at 3.
                    player.playbackSpeed = 2.0f;
                    View rootView3 = player.fragment.getView();
                    View appVideoSpeed3 = rootView3 == null ? null : rootView3.findViewById(R.id.app_video_speed);
                    Intrinsics.checkNotNullExpressionValue(appVideoSpeed3, "fragment.app_video_speed");
                    Intrinsics.checkNotNullParameter(appVideoSpeed3, "view");
                    if (appVideoSpeed3 instanceof TextView) {
                        ((TextView) appVideoSpeed3).setText("2X");
                    }
                    player.idleState++;
                    break;
                case 3:
                    player.playbackSpeed = 2.5f;
                    View rootView4 = player.fragment.getView();
                    View appVideoSpeed4 = rootView4 == null ? null : rootView4.findViewById(R.id.app_video_speed);
                    Intrinsics.checkNotNullExpressionValue(appVideoSpeed4, "fragment.app_video_speed");
                    Intrinsics.checkNotNullParameter(appVideoSpeed4, "view");
                    if (appVideoSpeed4 instanceof TextView) {
                        ((TextView) appVideoSpeed4).setText("2.5X");
                    }
                    player.idleState++;
                    break;
                case 4:
                    player.playbackSpeed = 3.0f;
                    View rootView5 = player.fragment.getView();
                    View appVideoSpeed5 = rootView5 == null ? null : rootView5.findViewById(R.id.app_video_speed);
                    Intrinsics.checkNotNullExpressionValue(appVideoSpeed5, "fragment.app_video_speed");
                    Intrinsics.checkNotNullParameter(appVideoSpeed5, "view");
                    if (appVideoSpeed5 instanceof TextView) {
                        ((TextView) appVideoSpeed5).setText("3X");
                    }
                    player.idleState++;
                    break;
                case 5:
                    player.playbackSpeed = 3.5f;
                    View rootView6 = player.fragment.getView();
                    View appVideoSpeed6 = rootView6 == null ? null : rootView6.findViewById(R.id.app_video_speed);
                    Intrinsics.checkNotNullExpressionValue(appVideoSpeed6, "fragment.app_video_speed");
                    Intrinsics.checkNotNullParameter(appVideoSpeed6, "view");
                    if (appVideoSpeed6 instanceof TextView) {
                        ((TextView) appVideoSpeed6).setText("3.5X");
                    }
                    player.idleState++;
                    break;
                case 6:
                    player.playbackSpeed = 4.0f;
                    View rootView7 = player.fragment.getView();
                    View appVideoSpeed7 = rootView7 == null ? null : rootView7.findViewById(R.id.app_video_speed);
                    Intrinsics.checkNotNullExpressionValue(appVideoSpeed7, "fragment.app_video_speed");
                    Intrinsics.checkNotNullParameter(appVideoSpeed7, "view");
                    if (appVideoSpeed7 instanceof TextView) {
                        ((TextView) appVideoSpeed7).setText("4X");
                    }
                    // The last step resets the counter to 0 instead of incrementing it, so the
                    // click after 4X gives 1X.
                    player.idleState = 0;
                    break;
            }
            // Runs after every click that has a player. If idleState is outside 0 to 6, no case
            // matches, the unchanged playbackSpeed is reapplied, and the counter stays where it
            // is.
            player.applyPlaybackSpeed();
        }
    }
}
