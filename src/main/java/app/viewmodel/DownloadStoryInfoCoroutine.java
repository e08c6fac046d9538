/*
 * Coroutine body that starts the fetch for a story link and routes its result to
 * DownloadStoryCallback. It passes the link's download URL, the repository's cookie and a fixed
 * agent label different from the post flow's. If fetch throws, the listener gets null, but unlike
 * the post coroutine it does not call hideLoader. The constructors take the listener before the
 * activity, the reverse of the post variant, so arguments of the same types must be given in this
 * order.
 */
package app.viewmodel;

import android.app.Activity;

import kotlin.ResultKt;
import app.data.listeners.StoryActionListener;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.DownloadableLink;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.ViewModel.MainViewModel$downloadStoryInfo$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
/* compiled from: MainViewModel.kt */
public final class DownloadStoryInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // All captured values are final and are copied by create, so each run sees the values given at
    // construction.
    public final Activity $activity;
    public final boolean $showAd;
    public final DownloadableLink $downloadableLink;
    public final StoryActionListener $listener;
    public final boolean $reportFlag;
    public final MainViewModel this$0;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke builds a fresh instance through create rather than resuming this one.
        return ((DownloadStoryInfoCoroutine) (Continuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * MainViewModel's form: built without a continuation and run with run() inside its own
     * launch on Dispatchers.IO.
     */
    public DownloadStoryInfoCoroutine(MainViewModel mainViewModel, DownloadableLink downloadableLink, StoryActionListener storyActionListener, Activity activity, boolean z, boolean z2) {
        this(mainViewModel, downloadableLink, storyActionListener, activity, z, z2, null);
    }

    /**
     * Runs the body on the calling thread. It has no suspension point, and the fetch inside
     * blocks, so the caller must be off the main thread.
     */
    public final void run() {
        invokeSuspend(Unit.INSTANCE);
    }

    // The arity 2 given to SuspendLambda matches Function2's scope and continuation parameters.
    public DownloadStoryInfoCoroutine(MainViewModel mainViewModel, DownloadableLink downloadableLink, StoryActionListener storyActionListener, Activity activity, boolean z, boolean z2, Continuation<? super DownloadStoryInfoCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = mainViewModel;
        this.$downloadableLink = downloadableLink;
        this.$listener = storyActionListener;
        this.$activity = activity;
        this.$showAd = z;
        this.$reportFlag = z2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument obj is not used; only the continuation is passed on.
        return (Continuation<Unit>) (Continuation) new DownloadStoryInfoCoroutine(this.this$0, this.$downloadableLink, this.$listener, this.$activity, this.$showAd, this.$reportFlag, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failure; run() passes Unit, so this check passes on
        // that path.
        ResultKt.throwOnFailure(obj);
        try {
            // String.valueOf turns a null download link into the text "null", which is then passed
            // as the URL. The cookie is read anew on every run.
            this.this$0.repository.fetch(String.valueOf(this.$downloadableLink.getDownloadLink()), this.this$0.repository.getCookie(), "InstaAgent", new DownloadStoryCallback(this.this$0, this.$activity, this.$listener, this.$showAd, this.$downloadableLink, this.$reportFlag));
        } catch (Exception e) {
            // Only exceptions thrown out of fetch land here; the loader stays up unless the
            // listener clears it.
            e.printStackTrace();
            this.$listener.onUrlSelected(null);
        }
        return Unit.INSTANCE;
    }
}
