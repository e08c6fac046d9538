/*
 * Background step of showing one story. It looks up the stored SuperStoryItem by a short code
 * through the fragment's view model repository. It then launches DisplayStoryOnMainCoroutine on
 * the main dispatcher in the fragment's lifecycle scope to show that item. The lookup runs on
 * whatever dispatcher the caller started this coroutine with, and only the UI work moves to the
 * main thread. The follow-up job belongs to the fragment's lifecycle scope, not to this coroutine,
 * so the fragment's lifecycle ends it.
 */
package app.ui.ownstories;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.OwnStoriesFragment$displayStory$1", f = "OwnStoriesFragment.kt", l = {}, m = "invokeSuspend")
public final class DisplayStoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OwnStoriesFragment fragment;
    // Used only as the short code key for getStoryByShortCode; the constructor receives it as
    // errorText.
    public final String hErrorText;
    // Story edge handed on unchanged to the main-thread step, which builds the user entry from it.
    public final EdgeX edge;

    public DisplayStoryCoroutine(OwnStoriesFragment fragment, String errorText, EdgeX edge, Continuation<? super DisplayStoryCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.hErrorText = errorText;
        this.edge = edge;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance for each start with the same fragment, short code and edge; the
        // incoming value is not kept.
        return (Continuation<Unit>) (Continuation) new DisplayStoryCoroutine(fragment, hErrorText, edge, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The looked-up item is passed on as is, with no check on it here.
        SuperStoryItem it = fragment.getViewModel().repository.getStoryByShortCode(hErrorText);

        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // The continuation is null because launch supplies its own when the new coroutine starts.
        BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DisplayStoryOnMainCoroutine(fragment, edge, it, null));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        // Repeats the steps of invokeSuspend() directly on the stored values without creating a
        // new instance; the scope argument is cast but not used.
        CoroutineScope coroutineScope = (CoroutineScope) value;
        Continuation completion = (Continuation) continuation;
        OwnStoriesFragment fragment = this.fragment;
        String errorText = this.hErrorText;
        EdgeX edge = this.edge;
        if (completion != null) {
            completion.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        SuperStoryItem it = fragment.getViewModel().repository.getStoryByShortCode(errorText);
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DisplayStoryOnMainCoroutine(fragment, edge, it, null));
        return unit;
    }
}
