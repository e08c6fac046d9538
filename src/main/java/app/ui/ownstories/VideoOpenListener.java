/*
 * Opens VideoActivity when a video of a LocalPostModel is clicked in the PostDisplayFragment. The
 * intent carries the clicked path as "selected" and two parallel lists built from the post's video
 * entries in order: local file paths as "paths" and remote URLs as "urls". It also carries an
 * "online" flag that is true when the post is not downloaded.
 */
package app.ui.ownstories;

import android.app.Activity;
import android.content.Intent;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel;
import renlalio.instagramdownloader.insta.video.downloader.Views.VideoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import media.viewer.listeners.VideoClickListener;

public final class VideoOpenListener implements VideoClickListener {
        public final PostDisplayFragment host;

        public final LocalPostModel post;

        public VideoOpenListener(PostDisplayFragment f, LocalPostModel post) {
            this.host = f;
            this.post = post;
        }

        public void onVideoClick(String videoPath, int i) {
            Intrinsics.checkNotNullParameter(videoPath, "videoPath");
            Intent intent = new Intent(this.host.getActivity(), VideoActivity.class);
            intent.putExtra("selected", videoPath);
            // local file paths of the post's videos
            LocalPostModel.Companion companion = LocalPostModel.Companion;
            List<PostContentModel> postsList = this.post.getPostsList();
            Objects.requireNonNull(companion);
            Intrinsics.checkNotNullParameter(postsList, "postsList");
            ArrayList<String> paths = new ArrayList<>();
            // Only entries whose isVideo is true are kept, so a post of image, video, video yields
            // two items. A null file path becomes the string "null".
            for (PostContentModel model : postsList) {
                if (model.isVideo()) {
                    paths.add(String.valueOf(model.getFilePath()));
                }
            }
            intent.putExtra("paths", paths);
            // remote urls of the post's videos
            LocalPostModel.Companion companion2 = LocalPostModel.Companion;
            List<PostContentModel> postsList2 = this.post.getPostsList();
            Objects.requireNonNull(companion2);
            Intrinsics.checkNotNullParameter(postsList2, "postsList");
            ArrayList<String> urls = new ArrayList<>();
            // Same filter and order as the paths list, so index n of "urls" and index n of "paths"
            // describe the same video.
            for (PostContentModel model : postsList2) {
                if (model.isVideo()) {
                    urls.add(String.valueOf(model.getVideoUrl()));
                }
            }
            intent.putExtra("urls", urls);
            intent.putExtra("online", !this.post.isDownloaded());
            Activity activity = this.host.getActivity();
            // Without an attached activity, the intent is built but never started.
            if (activity != null) {
                activity.startActivity(intent);
            }

        }
    }
