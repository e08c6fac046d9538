/*
 * Wraps a Koin ViewModel lookup in a Kotlin Function0, so a lazy delegate can run it on first
 * access and scope the MainViewModel to the given fragment's ViewModelStore.
 */
package app.ui.sheets;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import app.viewmodel.MainViewModel;
import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

/**
 * Builds the MainViewModel for fragment in invoke(). Qualifier and parameters are accepted but never
 * stored.
 */
public final class CacheResolver extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        // The nulls leave the qualifier and the other optional Koin arguments unset.
        return ViewModelStoreOwnerExtKt.getViewModel(this.fragment, null, null, Reflection.getOrCreateKotlinClass(MainViewModel.class), null);
    }

    public CacheResolver(Fragment fragment, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = fragment;
    }
}
