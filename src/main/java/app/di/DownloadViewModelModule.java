/*
 * Koin viewModel definition that creates a MainViewModel around the DataRepository resolved from
 * the same scope.
 */
package app.di;

import app.data.DataRepository;

import app.viewmodel.MainViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DownloadViewModelModule extends Lambda<MainViewModel> implements Function2<Scope, DefinitionParameters, MainViewModel> {
    public static final DownloadViewModelModule INSTANCE = new DownloadViewModelModule();

    public DownloadViewModelModule() {
        super(2);
    }

    @Override
    public MainViewModel invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Builds a new MainViewModel on every invoke. The lookup throws if the scope provides no
        // DataRepository.
        return new MainViewModel((DataRepository) scope.get(Reflection.getOrCreateKotlinClass(DataRepository.class), null, null));
    }
}
