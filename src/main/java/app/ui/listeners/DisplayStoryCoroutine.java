/*
 * Coroutine body that fetches a stored story item from the fragment's repository via
 * getStoryByShortCode, keyed by the username value. It then launches DisplayStoryDialogCoroutine
 * on the main dispatcher in the fragment's lifecycle scope, passing the edge and the fetched item.
 * The lookup runs on whatever dispatcher started this coroutine, and only the display step moves
 * to the main thread. create copies the three captured values into a fresh instance for each run.
 */
package app.ui.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.StoryFragment$displayStory$1", f = "StoryFragment.kt", l = {}, m = "invokeSuspend")
public final class DisplayStoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StoryFragment fragment;
    // Used as the key for getStoryByShortCode.
    public final String username;
    public final EdgeX edge;

    public DisplayStoryCoroutine(StoryFragment storyFragment, String str, EdgeX edgeX, Continuation<? super DisplayStoryCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = storyFragment;
        this.username = str;
        this.edge = edgeX;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each call gives a new instance holding the same fragment, username and edge, bound to
        // the new completion.
        return (Continuation<Unit>) (Continuation) new DisplayStoryCoroutine(this.fragment, this.username, this.edge, (Continuation) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        // invoke repeats invokeSuspend's steps inline, so a change to one must be made in
        // both.
        StoryFragment storyFragment = this.fragment;
        String str = this.username;
        EdgeX edgeX = this.edge;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        SuperStoryItem storyItem = storyFragment.getViewModel().repository.getStoryByShortCode(str);
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(storyFragment);
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DisplayStoryDialogCoroutine(storyFragment, edgeX, storyItem, null));
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure. The body has no suspension points,
        // so it runs start to finish in one call.
        ResultKt.throwOnFailure(result);
        // getStoryByShortCode is a plain, non-suspending call here, so it holds this coroutine's
        // thread until it returns.
        SuperStoryItem storyItem = this.fragment.getViewModel().repository.getStoryByShortCode(this.username);
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // launch returns at once. The dialog coroutine runs later on the main dispatcher, and it
        // is cancelled with the fragment's lifecycle.
        BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DisplayStoryDialogCoroutine(this.fragment, this.edge, storyItem, null));
        return Unit.INSTANCE;
    }
}
