/*
 * Callback pair that reports either an error message or a success flag with a StoryInfoModel
 * result.
 */
package app.data.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.StoryInfoModel;

public interface StoryInfoListener {
    void onError(String message);

    void onInfoLoaded(boolean success, StoryInfoModel storyInfoModel);
}
