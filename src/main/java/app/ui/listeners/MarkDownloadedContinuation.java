/*
 * Coroutine body that takes a locally stored story model and marks every item of the story
 * fragment's posts adapter whose code equals the code of one of the model's stored story items as
 * downloaded. It launches a refresh on the main dispatcher for each match. The fragment and model
 * are captured at construction, and create builds a fresh copy with the same captures for each
 * start. invokeSuspend is the entry the coroutine machinery runs, and invoke repeats the same work
 * inline. The model must be a LocalStoryModel, since both paths cast it.
 */
package app.ui.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;

import java.util.Objects;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.StoryFragment$initDownloadMonitorObserver$1$1", f = "StoryFragment.kt", l = {}, m = "invokeSuspend")
public final class MarkDownloadedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // The adapter is read from this fragment when the body runs, so whichever adapter is in place
    // at that moment gets updated.
    public final StoryFragment fragment;
    public final SuperLocalModel model;

    // The 2 matches the two arguments that invoke takes.
    public MarkDownloadedContinuation(StoryFragment storyFragment, SuperLocalModel superLocalModel, Continuation<? super MarkDownloadedContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = storyFragment;
        this.model = superLocalModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Ignores the incoming value obj; the copy only carries over the captured fragment and
        // model.
        return (Continuation<Unit>) (Continuation) new MarkDownloadedContinuation(this.fragment, this.model, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        StoryFragment storyFragment = this.fragment;
        SuperLocalModel superLocalModel = this.model;
        if (continuation != null) {
            continuation.getContext();
        }
        // Unit is never a failure result, so this call does not throw and invoke always goes on to
        // the matching.
        ResultKt.throwOnFailure(Unit.INSTANCE);
        StoryFragment.PostsAdapter adapter = storyFragment.postsAdapter;
        Intrinsics.checkNotNullExpressionValue(superLocalModel, "it");
        LocalStoryModel localModel = (LocalStoryModel) superLocalModel;
        Objects.requireNonNull(adapter);
        Intrinsics.checkNotNullParameter(localModel, "model");
        // Same matching as in invokeSuspend, run directly for this call.
        for (Item item : adapter.postList) {
            // Nested loop compares every adapter item against every stored item: 10 items and 3
            // stored items mean 30 comparisons.
            for (SuperStoryItem storyItem : localModel.getSuperStoryItemList()) {
                // areEqual treats two null codes as equal, so an item without a code matches a
                // stored item without a code.
                if (Intrinsics.areEqual(item.getCode(), storyItem.getCode())) {
                    item.setDownloaded(true);
                    LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(adapter.getStoryFragment());
                    Dispatchers dispatchers = Dispatchers.INSTANCE;
                    BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyItemDownloadedCoroutine(adapter, null));
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any item is touched.
        ResultKt.throwOnFailure(obj);
        StoryFragment.PostsAdapter adapter = this.fragment.postsAdapter;
        SuperLocalModel superLocalModel = this.model;
        Intrinsics.checkNotNullExpressionValue(superLocalModel, "it");
        LocalStoryModel localModel = (LocalStoryModel) superLocalModel;
        Objects.requireNonNull(adapter);
        Intrinsics.checkNotNullParameter(localModel, "model");
        // Mark adapter items whose code matches a downloaded story item
        for (Item item : adapter.postList) {
            for (SuperStoryItem storyItem : localModel.getSuperStoryItemList()) {
                if (Intrinsics.areEqual(item.getCode(), storyItem.getCode())) {
                    item.setDownloaded(true);
                    LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(adapter.getStoryFragment());
                    Dispatchers dispatchers = Dispatchers.INSTANCE;
                    // One refresh per matching pair, as in invoke; several matches per item mean
                    // several launches.
                    BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyItemDownloadedCoroutine(adapter, null));
                }
            }
        }
        // Returns Unit as the finished result rather than a suspension marker, since nothing here
        // suspends.
        return Unit.INSTANCE;
    }
}
