/*
 * Receives the result of the own-stories request and moves its handling onto the main dispatcher
 * in the OwnStoriesFragment's lifecycle scope. A loaded response, successful or not, launches a
 * StoryResponseCoroutine with the flag and the model. An error launches InternetErrorCoroutine
 * only when its message is exactly "networkconnection".
 */
package app.ui.ownstories;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.OwnStoryModel;

import java.util.Objects;

import app.data.listeners.OwnStoryListener;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;

public final class StoryLoadCallback implements OwnStoryListener {
    public final OwnStoriesFragment fragment;

    public StoryLoadCallback(OwnStoriesFragment f) {
        this.fragment = f;
    }

    public void onError(String error) {
        // Any other error string is dropped here and leaves the screen unchanged.
        if (Intrinsics.areEqual(error, "networkconnection")) {
            OwnStoriesFragment ownStoriesFragment = this.fragment;
            int i = OwnStoriesFragment.NO_INDEX;
            Objects.requireNonNull(ownStoriesFragment);
            BuildersKt.launch(
                    LifecycleOwnerKt.getLifecycleScope(ownStoriesFragment), Dispatchers.getMain(), CoroutineStart.DEFAULT, new InternetErrorCoroutine(ownStoriesFragment, (Continuation) null));
        }
    }

    public void onOwnStoryLoaded(boolean isSuccess, OwnStoryModel ownStoryModel) {
        // The lifecycle scope cancels the launched work when the fragment's lifecycle is
        // destroyed.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getMain(), CoroutineStart.DEFAULT, new StoryResponseCoroutine(this.fragment, isSuccess, ownStoryModel, (Continuation) null));
    }
}
