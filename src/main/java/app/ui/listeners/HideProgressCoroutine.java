/*
 * Coroutine body that hides the view with id progressView in the downloaded fragment's current
 * layout by setting its visibility to GONE. SetupButtonClicksCoroutine launches it on the main
 * dispatcher after updating the selection. It has no suspension points and completes in one pass.
 */
package app.ui.listeners;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.DownloadedFragment$setupButtonClicks$2$1$1", f = "DownloadedFragment.kt", l = {}, m = "invokeSuspend")
public final class HideProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Read when the body runs, so the view the fragment has at that moment is the one searched.
    public final DownloadedFragment fragment;

    public HideProgressCoroutine(DownloadedFragment downloadedFragment, Continuation<? super HideProgressCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = downloadedFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A fresh instance for each run, bound to the same fragment and the new completion.
        return (Continuation<Unit>) (Continuation) new HideProgressCoroutine(this.fragment, (Continuation) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        // invoke repeats invokeSuspend's steps inline, so a change to one must be made in
        // both.
        DownloadedFragment downloadedFragment = this.fragment;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        View view = downloadedFragment.getView();
        View findViewById = view == null ? null : view.findViewById(R.id.progressView);
        // Requires the fragment to have a view that contains progressView; otherwise this check
        // throws.
        Intrinsics.checkNotNullExpressionValue(findViewById, "progressView");
        Intrinsics.checkNotNullParameter(findViewById, "view");
        // 8 is View.GONE, so the view is hidden and takes no layout space.
        findViewById.setVisibility(8);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // getView() is checked for null before findViewById is called on it.
        View view = this.fragment.getView();
        // A null view gives a null result here, and the check below then throws, naming
        // progressView.
        View findViewById = view == null ? null : view.findViewById(R.id.progressView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "progressView");
        Intrinsics.checkNotNullParameter(findViewById, "view");
        // Only visibility changes; the view stays in the layout and can be made visible again.
        findViewById.setVisibility(8);
        return Unit.INSTANCE;
    }
}
