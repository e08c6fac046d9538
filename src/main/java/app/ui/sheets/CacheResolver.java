package app.ui.sheets;

import app.animation.color.CoroutineLauncher;
import app.viewmodel.MainViewModel;

/**
 * Builds the MainViewModel for fragment in d(). Qualifier and parameters are accepted but never
 * stored.
 */
public final class CacheResolver extends m.t.c.i_2 implements m.t.b.a {
    public final e.n.c.m_2 fragment;

    @Override
    public Object d() {
        return CoroutineLauncher.getViewModel(this.fragment, m.t.c.u.a(MainViewModel.class), null, null);
    }

    public CacheResolver(e.n.c.m_2 fragment, q.b.c.n.a qualifier, m.t.b.a parameters) {
        super(0);
        this.fragment = fragment;
    }
}
