/*
 * Coroutine body that starts loading the story tray for the user's own profile. It takes the
 * MainViewModel and the InstagramUser from the OwnStoriesFragment, wraps a StoryLoadCallback for
 * that fragment in an OwnStoriesCallback, and hands both to the view model's repository with the
 * reels tray feed URL. Results arrive later through StoryLoadCallback, not through this
 * coroutine's return value, which is always Unit.
 */
package app.ui.ownstories;

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser;

import java.util.Objects;

import kotlin.ResultKt;
import app.viewmodel.MainViewModel;
import app.viewmodel.OwnStoriesCallback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.OwnStoriesFragment$loadStoryData$1", f = "OwnStoriesFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadStoryDataCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final OwnStoriesFragment fragment;

    public LoadStoryDataCoroutine(OwnStoriesFragment f, Continuation<? super LoadStoryDataCoroutine> c) {
        super(2, (Continuation) c);
        this.fragment = f;
    }

    public Object invoke(CoroutineScope c, Continuation<? super Unit> cont) {
        return ((LoadStoryDataCoroutine) (Continuation) (create(c, cont))).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation<Unit> create(Object o, Continuation<?> c) {
        return (Continuation) new LoadStoryDataCoroutine(fragment, (Continuation) c);
    }

    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        MainViewModel viewModel = fragment.getViewModel();
        InstagramUser user = fragment.getOwnProfile();
        StoryLoadCallback storyLoadCallback = new StoryLoadCallback(fragment);
        Objects.requireNonNull(viewModel);
        // The own profile must be non-null at this point; a null user makes this check throw
        // before any request is made.
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(storyLoadCallback, "onOwnStoryResponse");
        // The remaining work happens in the repository. This coroutine ignores any return value
        // from downloadMedia and finishes right after the call.
        viewModel.repository.downloadMedia("https://i.instagram.com/api/v1/feed/reels_tray/", user, "InstaAgent", new OwnStoriesCallback(storyLoadCallback, viewModel));
        return Unit.INSTANCE;
    }
}
