package app.ui.sheets;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

import app.viewmodel.MainViewModel;

/**
 * Builds the MainViewModel for fragment in d(). Qualifier and parameters are accepted but never
 * stored.
 */
public final class CacheResolver extends m.t.c.i_2 implements m.t.b.a {
    public final e.n.c.m_2 fragment;

    @Override
    public Object d() {
        return ViewModelStoreOwnerExtKt.getViewModel(this.fragment, null, null, m.t.c.u.a(MainViewModel.class), null);
    }

    public CacheResolver(e.n.c.m_2 fragment, Qualifier qualifier, m.t.b.a parameters) {
        super(0);
        this.fragment = fragment;
    }
}
