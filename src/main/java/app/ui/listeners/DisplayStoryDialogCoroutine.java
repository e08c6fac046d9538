/*
 * Coroutine body, launched on the main dispatcher by DisplayStoryCoroutine, that wraps one story
 * edge and one stored story item into a LocalStoryModel. It shows that model in a new
 * PostDisplayFragment through the story fragment's child fragment manager. The model gets a
 * one-element user list built from the edge and a one-element ArrayList holding the item. invoke
 * and invokeSuspend do the same work, and create copies the three captured values into a fresh
 * instance.
 */
package app.ui.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;

import app.ui.ownstories.PostDisplayFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.StoryFragment$displayStory$1$1", f = "StoryFragment.kt", l = {}, m = "invokeSuspend")
public final class DisplayStoryDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StoryFragment fragment;
    public final EdgeX edge;
    // Placed into the model's list exactly as received from the repository lookup.
    public final SuperStoryItem storyItem;

    public DisplayStoryDialogCoroutine(StoryFragment storyFragment, EdgeX edgeX, SuperStoryItem superStoryItem, Continuation<? super DisplayStoryDialogCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = storyFragment;
        this.edge = edgeX;
        this.storyItem = superStoryItem;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DisplayStoryDialogCoroutine(this.fragment, this.edge, this.storyItem, (Continuation) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        // invoke repeats invokeSuspend's steps inline, so a change to one must be made in
        // both.
        Fragment storyFragment = this.fragment;
        EdgeX edgeX = this.edge;
        SuperStoryItem superStoryItem = this.storyItem;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // The child manager makes the dialog belong to the story fragment, not to the activity, so
        // it follows that fragment's lifecycle.
        FragmentManager fragmentManager = storyFragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        // fromStoryEdge turns the edge into the single user. listOf yields a read-only list, while
        // arrayListOf yields a mutable ArrayList. Example: one edge and one item give a model
        // whose two lists each have size 1.
        LocalStoryModel localStoryModel = new LocalStoryModel(CollectionsKt.listOf(FrequentUser.Companion.fromStoryEdge(edgeX)),
                CollectionsKt.arrayListOf(new SuperStoryItem[]{superStoryItem}));
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(localStoryModel, "superLocalModel");
        // A new PostDisplayFragment is built on every run, so each launch shows its own instance.
        PostDisplayFragment postDisplayFragment = new PostDisplayFragment();
        Intrinsics.checkNotNullParameter(localStoryModel, "superLocalModel");
        Intrinsics.checkNotNullParameter(localStoryModel, "<set-?>");
        // superLocalModel is set before show is called, so the fragment has its model when it is
        // shown.
        postDisplayFragment.superLocalModel = localStoryModel;
        // The fragment is shown through the child manager under the tag "postdisplayfragment".
        postDisplayFragment.show(fragmentManager, "postdisplayfragment");
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure; otherwise the body runs to the end
        // without suspending.
        ResultKt.throwOnFailure(result);
        FragmentManager fragmentManager = this.fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        // Same construction as in invoke: one user from this.edge and a mutable one-item list
        // holding this.storyItem.
        LocalStoryModel localStoryModel = new LocalStoryModel(CollectionsKt.listOf(FrequentUser.Companion.fromStoryEdge(this.edge)),
                CollectionsKt.arrayListOf(new SuperStoryItem[]{this.storyItem}));
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(localStoryModel, "superLocalModel");
        PostDisplayFragment postDisplayFragment = new PostDisplayFragment();
        Intrinsics.checkNotNullParameter(localStoryModel, "superLocalModel");
        Intrinsics.checkNotNullParameter(localStoryModel, "<set-?>");
        postDisplayFragment.superLocalModel = localStoryModel;
        // show commits a transaction that adds the fragment under the given tag. Running this
        // coroutine twice adds two fragments with the same tag.
        postDisplayFragment.show(fragmentManager, "postdisplayfragment");
        return Unit.INSTANCE;
    }
}
