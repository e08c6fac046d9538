/*
 * Callback pair that reports either an error message or a success flag with a StoryGroupModel
 * result.
 */
package app.data.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.StoryGroupModel;

public interface StoryGroupListener {
    void onError(String message);

    void onGroupLoaded(boolean success, StoryGroupModel storyGroupModel);
}
