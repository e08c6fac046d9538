/*
 * Coroutine body that takes a post model and finds the row in the PostsFragment adapter whose post
 * has the same short code. It flags that row's local model as downloaded and stops at the first
 * match. It then launches NotifyItemDownloadedContinuation on the main dispatcher, in the
 * lifecycle scope of the adapter's own fragment, so the row is refreshed from the main thread.
 */
package app.ui.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;
import app.ui.diff.base.BaseItemAdapter;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.PostsFragment$checkInListAndTickMark$1", f = "PostsFragment.kt", l = {}, m = "invokeSuspend")
public final class CheckInListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fragment whose postAdapter is searched.
    public final /* synthetic */ PostsFragment fragment;
    // Post whose short code picks the row to flag.
    public final /* synthetic */ LocalPostModel model;

    public CheckInListContinuation(PostsFragment postsFragment, LocalPostModel localPostModel, Continuation<? super CheckInListContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = postsFragment;
        this.model = localPostModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh instance carrying the same fragment and model; the scope
        // argument is ignored.
        return (Continuation<Unit>) (Continuation) new CheckInListContinuation(this.fragment, this.model, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckInListContinuation) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Marks the first post with the same short code as downloaded and refreshes its row.
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before the list is read.
        ResultKt.throwOnFailure(obj);
        PostsFragment.PostAdapter postsAdapter = this.fragment.postAdapter;
        LocalPostModel model = this.model;
        Intrinsics.checkNotNullParameter(model, "model");
        Iterator<BaseItemAdapter> it = postsAdapter.postList.iterator();
        // i counts every entry in postList, not only post items, so it stays equal to the adapter
        // position handed to the refresh.
        int i = 0;
        while (it.hasNext()) {
            int i2 = i + 1;
            BaseItemAdapter next = it.next();
            if (next instanceof PostsFragment.PostAdapter.PostItem) {
                PostsFragment.PostAdapter.PostItem postItem = (PostsFragment.PostAdapter.PostItem) next;
                LocalPostModel localPostModel = postItem.superPostModel.getLocalPostModel();
                // A post item with no local model gives null here, so it matches only if the
                // wanted model's short code is also null.
                if (Intrinsics.areEqual(localPostModel == null ? null : localPostModel.getShortCode(), model.getShortCode())) {
                    LocalPostModel localPostModel2 = postItem.superPostModel.getLocalPostModel();
                    if (localPostModel2 != null) {
                        localPostModel2.setDownloaded(true);
                    }
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(postsAdapter.fragment), Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyItemDownloadedContinuation(postsAdapter, i, null));
                    // Ends the search after the first match, so later rows with the same short
                    // code are neither flagged nor refreshed.
                    break;
                }
            }
            i = i2;
        }
        return Unit.INSTANCE;
    }
}
