package app.ui.listeners;

import android.view.View;

import app.animation.color.CoroutineLauncher;

public final class StartJobClickListener implements View.OnClickListener {
    public final PostsFragment owner;

    public StartJobClickListener(PostsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        PostsFragment owner = this.owner;
        // Starts the login check as a coroutine, so the click returns without waiting for it.
        CoroutineLauncher.launch(e.q.l_2.a(owner), null, null, new LoginCheckLambda(owner, null), 3, null);
    }
}
