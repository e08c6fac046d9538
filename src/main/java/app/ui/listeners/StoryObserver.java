/*
 * Observer for the story fragment's model updates. Only values that are LocalStoryModel instances
 * are acted on, and each one launches an IO-dispatcher coroutine given the fragment and that
 * story. Any other SuperLocalModel is ignored.
 */
package app.ui.listeners;

import androidx.lifecycle.LifecycleOwnerKt;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;
import androidx.lifecycle.Observer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class StoryObserver implements Observer {
    public final StoryFragment fragment;

    public StoryObserver(StoryFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onChanged(Object obj) {
        StoryFragment fragment2 = this.fragment;
        // The cast runs before the type check, so a value of an unrelated type throws here. A null
        // value passes the cast and is then skipped by instanceof.
        SuperLocalModel model = (SuperLocalModel) obj;
        int i = StoryFragment.DEFAULT_INDEX;
        if (model instanceof LocalStoryModel) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new MarkDownloadedContinuation(fragment2, model, null));
        }
    }
}
