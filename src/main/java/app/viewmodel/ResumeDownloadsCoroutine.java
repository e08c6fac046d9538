/*
 * Coroutine body that shows a short toast with the R.string.downloadResumed text, using the
 * Context captured at construction. It has no suspension points, so it finishes in a single step
 * whether started via invokeSuspend or invoke.
 */
package app.viewmodel;

import android.content.Context;
import android.widget.Toast;

import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.ViewModel.MainViewModel$resumeDownloads$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class ResumeDownloadsCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Context $context;

    public ResumeDownloadsCoroutine(Context context, Continuation<? super ResumeDownloadsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the captured Context into a new instance tied to the given continuation; the
        // first argument is ignored.
        return (Continuation<Unit>) (Continuation) new ResumeDownloadsCoroutine(this.$context, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = this.$context;
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, context.getResources().getString(R.string.downloadResumed), 0).show();
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Performs the same toast directly on this instance without calling create, returning Unit
        // at once; the continuation is only asked for its context.
        Continuation<? super Unit> continuation2 = continuation;
        Context context = this.$context;
        if (continuation2 != null) {
            continuation2.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        Toast.makeText(context, context.getResources().getString(R.string.downloadResumed), 0).show();
        return unit;
    }
}
