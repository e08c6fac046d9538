package app.ui.ownstories;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.color.CoroutineLauncher;

import m.n_2;
import m.r.d_2;
import m.r.j.a.e_2;
import m.r.j.a.h_2;
import m.t.b.p_2;

import n.a.z;

/**
 * The coroutine for notification of item downloaded.
 */
@e_2(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.OwnStoriesFragment$PostsAdapter$notifyItemDownloaded$1", f = "OwnStoriesFragment.kt", l = {}, m = "invokeSuspend")
public final class NotifyItemDownloadedCoroutine extends h_2 implements p_2 {

    /**
     * The reference to posts adapter.
     */
    public final OwnStoriesFragment.PostsAdapter viewHolder;

    // Holds the posts adapter the refresh is sent to.
    public NotifyItemDownloadedCoroutine(final OwnStoriesFragment.PostsAdapter postAdapter, d_2<? super NotifyItemDownloadedCoroutine> completion) {

        super(2, (d_2) completion);
        this.viewHolder = postAdapter;
    }

    // Each start gets a new instance. The scope value is not kept, because nothing is launched.
    @Override
    public final d_2<n_2> b(final Object value, final d_2<?> completion) {
        return (d_2) new NotifyItemDownloadedCoroutine(this.viewHolder, (d_2) completion);
    }

    /**
     * Runs the block directly with the given scope.
     */
    @Override
    public Object i(final Object scopeObject, final Object completionObject) {
        z scope = (z) scopeObject;
        d_2 completion = (d_2) completionObject;
        RecyclerView.e_2 adapter = this.viewHolder;
        if (completion != null) {
            completion.c();
        }
        n_2 unit = n_2.a;
        CoroutineLauncher.throwOnFailure(unit);
        adapter.a_4.b();
        return unit;
    }

    @Override
    public final Object n(final Object result) {
        CoroutineLauncher.throwOnFailure(result);
        // Runs only after throwOnFailure has checked result, so a failed result never reaches the
        // adapter.
        this.viewHolder.a_4.b();
        return n_2.a;
    }
}
