/*
 * Watches a SuperLocalModel value for OwnStoriesFragment. When the value is a LocalStoryModel, it
 * starts DownloadMonitorCoroutine on the IO dispatcher in the fragment's lifecycle scope, so the
 * work is cancelled once that lifecycle is destroyed. Other model types and null fail the
 * instanceof test and are ignored.
 */
package app.ui.ownstories;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class LocalStoryObserver implements Observer {
    public final OwnStoriesFragment owner;

    public LocalStoryObserver(OwnStoriesFragment ownStoriesFragment) {
        this.owner = ownStoriesFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        OwnStoriesFragment ownStoriesFragment = this.owner;
        int i = OwnStoriesFragment.NO_INDEX;
        Intrinsics.checkNotNullParameter(ownStoriesFragment, "this$0");
        if (((SuperLocalModel) obj) instanceof LocalStoryModel) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ownStoriesFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DownloadMonitorCoroutine(ownStoriesFragment, (SuperLocalModel) obj, null));
        }
    }
}
