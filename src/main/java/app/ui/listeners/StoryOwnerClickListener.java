/*
 * Tapping a story's owner opens stories for the first owner in its owner list, through the hosting
 * MainActivity. If the fragment is detached, its activity is null and the tap is ignored.
 */
package app.ui.listeners;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;
import androidx.fragment.app.FragmentActivity;
import kotlin.collections.CollectionsKt;

public final class StoryOwnerClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final LocalStoryModel story;

    public StoryOwnerClickListener(HomeFragment fragment, LocalStoryModel story2) {
        this.fragment = fragment;
        this.story = story2;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment2 = this.fragment;
        LocalStoryModel story2 = this.story;
        int i = HomeFragment.DEFAULT_INDEX;
        // CollectionsKt.first throws NoSuchElementException when the owner list is empty, so the
        // story needs at least one owner.
        FragmentActivity activity = fragment2.getActivity();
        if (activity != null) {
            ((MainActivity) activity).openUserStories(CollectionsKt.first(story2.getOwners()));
        }
    }
}
