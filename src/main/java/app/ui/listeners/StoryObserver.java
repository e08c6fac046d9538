package app.ui.listeners;

import app.animation.color.CoroutineLauncher;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;

public final class StoryObserver implements e.q.r_2 {
    public final StoryFragment fragment;

    public StoryObserver(StoryFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void a(Object obj) {
        StoryFragment fragment2 = this.fragment;
        SuperLocalModel model = (SuperLocalModel) obj;
        int i = StoryFragment.DEFAULT_INDEX;
        // Only story models start the downloaded-state check. Any other model, or null, is
        // ignored.
        if (model instanceof LocalStoryModel) {
            CoroutineLauncher.launch(e.q.l_2.a(fragment2), n.a.k0.c, null, new MarkDownloadedContinuation(fragment2, model, null), 2, null);
        }
    }
}
