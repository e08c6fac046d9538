/*
 * Callback pair that reports either an error message or a success flag with an OwnStoryModel
 * result.
 */
package app.data.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.OwnStoryModel;

public interface OwnStoryListener {
    void onError(String message);

    void onOwnStoryLoaded(boolean success, OwnStoryModel ownStoryModel);
}
