/*
 * LiveData observer for PostsFragment that reacts only to LocalPostModel values, handing each one
 * to CheckInListContinuation in a coroutine on the IO dispatcher within the fragment's lifecycle
 * scope.
 */
package app.ui.listeners;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PostModelObserver implements Observer {

    public PostModelObserver(PostsFragment postsFragment) {
        this.fragment = postsFragment;
    }

    @Override
    public final void onChanged(Object v) {
        PostsFragment postsFragment = this.fragment;
        // A value that is not a SuperLocalModel fails this cast with ClassCastException; null
        // passes the cast and then fails the instanceof test, so it is ignored.
        SuperLocalModel superLocalModel = (SuperLocalModel) v;
        int defaultIndex = PostsFragment.DEFAULT_INDEX;
        if (superLocalModel instanceof LocalPostModel) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(postsFragment), Dispatchers.getIO(),
                    CoroutineStart.DEFAULT,
                    new CheckInListContinuation(
                            postsFragment, (LocalPostModel)
                            superLocalModel, null));
        }
    }
    private final PostsFragment fragment;
}
