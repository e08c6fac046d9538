/*
 * Pauses the fragment's player, unregistering its headset receiver when needed. It then shares the
 * file at the current video item's path through CommonFunctions.shareFiles with "video" as the
 * type argument. When the player is null, the pause step is skipped and sharing still runs.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import java.util.ArrayList;

import app.ads.CommonFunctions;
import app.video.player.VideoPlayer;

/**
 * Listener for clicking into the Share icon in Video Player
 */
public final class ShareClickListener implements View.OnClickListener {

    public final VideoFragment videoFragment;

    public ShareClickListener(VideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public final void onClick(View view) {
        VideoFragment f = this.videoFragment;
        VideoPlayer videoPlayer = f.player;
        if (videoPlayer != null) {
            VideoView videoView = videoPlayer.videoView;
            if (videoView != null) videoView.pause();
            // The receiver is unregistered through the activity of the player's fragment, and only
            // when isOrderedBroadcast reports true.
            if (videoPlayer.headsetReceiver != null) if ((boolean) videoPlayer.headsetReceiver.isOrderedBroadcast())
                videoPlayer.fragment.requireActivity().unregisterReceiver(videoPlayer.headsetReceiver);
        }
        // A one-element list holds the local path; the url of online items is not used here.
        ArrayList<String> list = new ArrayList<>();
        list.add(f.videoItem.path);
        CommonFunctions commonFunctions = CommonFunctions.INSTANCE;
        Context requireContext = f.requireContext();
        commonFunctions.shareFiles(requireContext, "video", null, list);
    }
}
