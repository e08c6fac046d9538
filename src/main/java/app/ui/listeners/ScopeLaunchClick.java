package app.ui.listeners;

import android.view.View;

/**
 * Each tap launches a new LoginCheckCoroutine for this fragment, so repeated taps start separate
 * runs.
 */
public final class ScopeLaunchClick implements View.OnClickListener {
    public final NoConnectionFragment fragment;

    public ScopeLaunchClick(NoConnectionFragment noConnectionFragment) {
        this.fragment = noConnectionFragment;
    }

    @Override
    public final void onClick(View view) {
        NoConnectionFragment fragment = this.fragment;
        int initialState = NoConnectionFragment.INITIAL_STATE;
        m.t.c.h_2.e(fragment, "this$0");
        e.q.g_2 lifecycleScope = e.q.l_2.a(fragment);
        n.a.k0 dispatchers = n.a.k0.a;
        l.a.a.a.a.n_2.P(lifecycleScope, n.a.c2.l_2.c, null, new LoginCheckCoroutine(fragment, null), 2, null);
    }
}
