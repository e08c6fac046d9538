/*
 * Builds the MainViewModel for a fragment on first use. FrequentSearchDialogFragment wraps it in a
 * lazy with LazyThreadSafetyMode.NONE, so invoke runs once, on the first getValue, and the result
 * is cached.
 */
package app.ui.ownstories;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import app.viewmodel.MainViewModel;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves the MainViewModel for the given fragment when the lazy value is first read.
 */
public final class CacheViewModelInjector extends Lambda implements Function0 {
    public final Fragment fragment;

    public CacheViewModelInjector(Fragment fragment, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.fragment = fragment;
    }


    @Override
    public Object invoke() {
        // Koin resolves MainViewModel with this fragment as the view model store owner, so the
        // instance lives as long as that fragment's store.
        return ViewModelStoreOwnerExtKt.getViewModel(
                this.fragment,
                null, null, Reflection.getOrCreateKotlinClass(MainViewModel.class),
                null
        )
        ;
    }
}
