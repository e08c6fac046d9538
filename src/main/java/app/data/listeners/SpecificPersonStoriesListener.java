/*
 * Single callback that delivers a success flag and a SpecificPersonStories result, with no
 * separate error method.
 */
package app.data.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.SpecificPersonStories;

public interface SpecificPersonStoriesListener {
    void onStoriesLoaded(boolean success, SpecificPersonStories specificPersonStories);
}
