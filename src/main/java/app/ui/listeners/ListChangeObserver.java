package app.ui.listeners;

import app.animation.color.CoroutineLauncher;

public final class ListChangeObserver implements e.q.r_2 {
    public final HomeFragment fragment;

    public ListChangeObserver(HomeFragment fragment2) {
        this.fragment = fragment2;
    }

    /**
     * Every change of the observed value starts the home story check. The value itself is ignored.
     */
    @Override
    public final void a(Object obj) {
        HomeFragment fragment2 = this.fragment;
        int i = HomeFragment.DEFAULT_INDEX;
        e.q.g_2 scope = e.q.l_2.a(fragment2);
        n.a.k0 dispatchers = n.a.k0.a;
        CoroutineLauncher.launch(scope, n.a.c2.l_2.c, null, new HomeStoryCheckCoroutine(fragment2, null), 2, null);
    }
}
