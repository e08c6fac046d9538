/*
 * Coroutine body that switches the OwnStoriesFragment to its network-error state: it hides the
 * progress bar, shows the warning block and then calls the fragment's setupNetworkCallback. invoke
 * builds a fresh instance through create and runs invokeSuspend once with Unit. The body never
 * suspends, so it completes within that single call.
 */
package app.ui.ownstories;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.OwnStoriesFragment$onInternetConnectionErrorFunction$1", f = "OwnStoriesFragment.kt", l = {}, m = "invokeSuspend")
public final class InternetErrorCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final OwnStoriesFragment fragment;

    public InternetErrorCoroutine(OwnStoriesFragment f, Continuation<? super InternetErrorCoroutine> c) {
        super(2, (Continuation) c);
        this.fragment = f;
    }

    public Object invoke(CoroutineScope c, Continuation<? super Unit> cont) {
        return ((InternetErrorCoroutine) (Continuation) (create(c, cont))).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation<Unit> create(Object o, Continuation<?> c) {
        return (Continuation) new InternetErrorCoroutine(this.fragment, (Continuation) c);
    }

    public final Object invokeSuspend(Object o) {
        // Rethrows if the coroutine was resumed with a failure result, before any view is touched.
        ResultKt.throwOnFailure(o);
        ((ProgressBar) this.fragment.getView().findViewById(R.id.progressView)).setVisibility(8);
        ((LinearLayout) this.fragment.getView().findViewById(R.id.txt_warning)).setVisibility(0);
        // Runs after the view changes, so the warning is already visible when the callback setup
        // starts.
        this.fragment.setupNetworkCallback();
        return Unit.INSTANCE;
    }
}
