package app.ui.ownstories;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

import app.viewmodel.MainViewModel;

import e.n.c.m_2;

import m.t.c.i_2;
import m.t.c.u;

/**
 * Resolves the MainViewModel for the given fragment when the lazy value is first read.
 */
public final class CacheViewModelInjector extends i_2 implements m.t.b.a {
    public final m_2 fragment;

    /**
     * Only the fragment is kept. The qualifier and parameters are ignored.
     */
    public CacheViewModelInjector(m_2 fragment, Qualifier qualifier, m.t.b.a parameters) {
        super(0);
        this.fragment = fragment;
    }


    /**
     * Each call requests the MainViewModel for the stored fragment.
     */
    @Override
    public Object d() {
        return ViewModelStoreOwnerExtKt.getViewModel(
                this.fragment,
                null, null, u.a(MainViewModel.class),
                null
        )
        ;
    }
}
