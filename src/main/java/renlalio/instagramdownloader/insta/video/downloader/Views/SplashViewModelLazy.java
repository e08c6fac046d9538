package renlalio.instagramdownloader.insta.video.downloader.Views;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.viewmodel.AdSettingsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Supplies the AdSettingsViewModel for SplashActivity's lazy viewModel, resolved against owner.
 * The qualifier and parameters arguments are ignored.
 */
public final class SplashViewModelLazy extends Lambda implements Function0 {

    public final LifecycleOwner owner;

    public SplashViewModelLazy(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ViewModelStoreOwnerExtKt.getViewModel((ViewModelStoreOwner) this.owner, null, null, Reflection.getOrCreateKotlinClass(AdSettingsViewModel.class), null);
    }

}
