/*
 * Coroutine body that matches an OwnStoriesFragment adapter's list against one locally stored
 * story model. invoke builds a fresh instance through create and runs invokeSuspend on it.
 * invokeSuspend compares story codes. For each match it flags the adapter item and launches a
 * follow-up coroutine on the story fragment's lifecycle scope. The fragment and model are captured
 * at construction, and create copies them into every new instance.
 */
package app.ui.ownstories;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

@DebugMetadata(
        c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.OwnStoriesFragment$initDownloadMonitorObserver$2$1",
        f = "OwnStoriesFragment.kt",
        l = {}, m = "invokeSuspend"
)
public final class DownloadMonitorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OwnStoriesFragment fragment;
    public final SuperLocalModel storyModel;

    @Override
    public Object invoke(Object scope, Object continuation) {
        // create puts the captured fragment and model into a new instance bound to the given
        // continuation; the scope argument is ignored.
        return ((DownloadMonitorCoroutine) (Continuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Marks every listed story that is already stored locally as downloaded.
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the exception held in a failed result before any work is done.
        ResultKt.throwOnFailure(obj);
        OwnStoriesFragment.PostAdapter postAdapter = this.fragment.postAdapter;
        SuperLocalModel superLocalModel = this.storyModel;
        Intrinsics.checkNotNullExpressionValue(superLocalModel, "it");
        // The cast assumes the model is a LocalStoryModel; any other SuperLocalModel subtype
        // throws ClassCastException here.
        LocalStoryModel model = (LocalStoryModel) superLocalModel;
        Objects.requireNonNull(postAdapter);
        Intrinsics.checkNotNullParameter(model, "model");
        // Nested scan over adapter items and stored items, so the cost is their product. An item
        // whose code matches several stored items launches one coroutine per match, and an empty
        // stored list changes nothing.
        for (Item item : postAdapter.postList) {
            for (SuperStoryItem storyItem : model.getSuperStoryItemList()) {
                if (Intrinsics.areEqual(item.getCode(), storyItem.getCode())) {
                    item.setDownloaded(true);
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(postAdapter.getStoryFragment());
                    // NotifyItemDownloadedCoroutine runs on the main dispatcher within the story
                    // fragment's lifecycle scope, so it is cancelled when that lifecycle is
                    // destroyed.
                    BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyItemDownloadedCoroutine(postAdapter, null));
                }
            }
        }
        return Unit.INSTANCE;
    }

    public DownloadMonitorCoroutine(OwnStoriesFragment ownStoriesFragment, SuperLocalModel superLocalModel, Continuation<? super DownloadMonitorCoroutine> continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.fragment = ownStoriesFragment;
        this.storyModel = superLocalModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DownloadMonitorCoroutine(this.fragment, this.storyModel, (Continuation) continuation);
    }
}
