/*
 * Opens VideoActivity for a single story item when a video is clicked in PostDownloadFragment's
 * viewer. The intent carries the item's video URL as "selected", one-element lists of its file
 * path and URL as "paths" and "urls", and "online" set to true. The activity is started only while
 * the fragment is attached to an activity.
 */
package app.ui.ownstories;

import android.app.Activity;
import android.content.Intent;
import java.util.ArrayList;
import java.util.Arrays;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import renlalio.instagramdownloader.insta.video.downloader.Views.VideoActivity;
import kotlin.jvm.internal.Intrinsics;
import media.viewer.listeners.VideoClickListener;

public final class ProfileVideoPickListener implements VideoClickListener {
    public final PostDownloadFragment fragment;
    public final SuperStoryItem storyItem;

    public ProfileVideoPickListener(PostDownloadFragment postDownloadFragment, SuperStoryItem superStoryItem) {
        this.fragment = postDownloadFragment;
        this.storyItem = superStoryItem;
    }

    @Override // media.viewer.listeners.VideoClickListener
    public void onVideoClick(String videoPath, int position) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        Intent i = new Intent(this.fragment.getActivity(), VideoActivity.class);
        i.putExtra("selected", this.storyItem.getVideoUrl());
        // String.valueOf turns a null path into "null"; the Arrays.asList result is copied into an
        // ArrayList so that it can be put as a Serializable extra.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(String.valueOf(this.storyItem.getFilePath())));
        i.putExtra("paths", paths);
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(String.valueOf(this.storyItem.getVideoUrl())));
        i.putExtra("urls", urls);
        // "online" is always true here, whatever the item's download state.
        i.putExtra("online", true);
        Activity activity = this.fragment.getActivity();
        // The start is skipped when the fragment has no activity at this point.
        if (activity != null) {
            activity.startActivity(i);
        }
    }
}
