/*
 * Main-thread step of showing one story. It wraps the edge's user and the looked-up SuperStoryItem
 * into a LocalStoryModel. It then opens a PostDisplayFragment with that model through the host
 * activity's support fragment manager. The edge becomes a one-element user list through
 * FrequentUser.Companion.fromStoryEdge, and the item becomes a one-element mutable list.
 * DisplayStoryCoroutine launches it on the main dispatcher, which is where fragment transactions
 * have to run.
 */
package app.ui.ownstories;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.OwnStoriesFragment$displayStory$1$1", f = "OwnStoriesFragment.kt", l = {}, m = "invokeSuspend")
public final class DisplayStoryOnMainCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Used only to reach its host activity.
    public final OwnStoriesFragment fragment;
    public final EdgeX edge;
    // Put into the model without a null check here, so whatever the lookup returned is what gets
    // shown.
    public final SuperStoryItem item;

    public DisplayStoryOnMainCoroutine(OwnStoriesFragment fragment, EdgeX edge, SuperStoryItem item, Continuation<? super DisplayStoryOnMainCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.edge = edge;
        this.item = item;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Makes a fresh instance for each start, carrying the same fragment, edge and item.
        return (Continuation<Unit>) (Continuation) new DisplayStoryOnMainCoroutine(fragment, edge, item, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // When getActivity() returns null, nothing is shown and the work ends quietly.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            EdgeX edgeX = this.edge;
            SuperStoryItem superStoryItem = this.item;
            // The cast assumes the host is MainActivity; any other host activity throws
            // ClassCastException at this point.
            FragmentActivity mainActivity = (MainActivity) activity;
            // listOf gives a fixed one-element user list, while arrayListOf gives a growable
            // one-element item list: one user and one story item.
            LocalStoryModel localModel = new LocalStoryModel(CollectionsKt.listOf(FrequentUser.Companion.fromStoryEdge(edgeX)),
                    CollectionsKt.arrayListOf(new SuperStoryItem[]{superStoryItem}));
            // The model was just constructed, so this check and the later null checks on it always
            // pass.
            Intrinsics.checkNotNullParameter(localModel, "localModel");
            // The activity's manager is used, not this fragment's child manager, so the new dialog
            // is tied to the activity rather than to this fragment.
            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(localModel, "superLocalModel");
            PostDisplayFragment postDisplayFragment = new PostDisplayFragment();
            Intrinsics.checkNotNullParameter(localModel, "superLocalModel");
            Intrinsics.checkNotNullParameter(localModel, "<set-?>");
            // superLocalModel is assigned before show, so the model is present when the fragment is
            // shown under the tag "postdisplayfragment".
            postDisplayFragment.superLocalModel = localModel;
            // show commits the transaction that adds the fragment, and the tag lets
            // FragmentManager.findFragmentByTag locate it later.
            postDisplayFragment.show(fragmentManager, "postdisplayfragment");
        }
        // Returns Unit whether or not anything was shown, so the caller cannot tell the two cases
        // apart.
        return Unit.INSTANCE;
    }

    // Same steps as invokeSuspend(), using the stored fragment, edge and item, without creating a new
    // instance.
    @Override
    public Object invoke(Object value, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        Continuation completion = (Continuation) continuation;
        // Typed as Fragment here because only getActivity() is needed from it.
        Fragment fragment = this.fragment;
        EdgeX edgeX = this.edge;
        SuperStoryItem superStoryItem = this.item;
        if (completion != null) {
            completion.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            FragmentActivity mainActivity = (MainActivity) activity;
            LocalStoryModel localModel = new LocalStoryModel(CollectionsKt.listOf(FrequentUser.Companion.fromStoryEdge(edgeX)),
                    CollectionsKt.arrayListOf(new SuperStoryItem[]{superStoryItem}));
            Intrinsics.checkNotNullParameter(localModel, "localModel");
            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(localModel, "superLocalModel");
            PostDisplayFragment postDisplayFragment = new PostDisplayFragment();
            Intrinsics.checkNotNullParameter(localModel, "superLocalModel");
            Intrinsics.checkNotNullParameter(localModel, "<set-?>");
            postDisplayFragment.superLocalModel = localModel;
            postDisplayFragment.show(fragmentManager, "postdisplayfragment");
        }
        return unit;
    }
}
