/*
 * Coroutine body that HomeNetworkCallback launches on the main dispatcher in the fragment's
 * lifecycle scope when a network appears. It refreshes the native ad of the HomeFragment it was
 * built with. The coroutine machinery calls invoke, which uses create to make a fresh copy bound
 * to the same fragment and then runs invokeSuspend on that copy with Unit.
 */
package app.ui.listeners;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body run when a network becomes available. It has no suspension points and calls
 * loadNativeAd only when fragment.isAdded() returns true.
 */
@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.HomeFragment$observeInternetConnectivity$1$onAvailable$1", f = "HomeFragment.kt", l = { }, m = "invokeSuspend")
public final class ConnectivityRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeFragment fragment;

    public ConnectivityRefreshJob(HomeFragment homeFragment, Continuation<? super ConnectivityRefreshJob> completion) {
        super(2, (Continuation) completion);
        this.fragment = homeFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ConnectivityRefreshJob(fragment, (Continuation) completion);
    }


    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ConnectivityRefreshJob) (Continuation) create(p1, ((Continuation)  p2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure if the coroutine was resumed with one; on success the argument is
        // ignored.
        ResultKt.throwOnFailure(result);
        if(fragment.isAdded()) {
            fragment.loadNativeAd();
        }
        return Unit.INSTANCE;
    }
}
