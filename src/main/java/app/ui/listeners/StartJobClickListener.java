/*
 * Click handler that runs the posts fragment's login check directly on the calling thread. The
 * login sheet callback, by contrast, launches the same check as a coroutine.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class StartJobClickListener implements View.OnClickListener {
    public final PostsFragment owner;

    public StartJobClickListener(PostsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        PostsFragment owner = this.owner;
        new LoginCheckLambda(owner).run();
    }
}
