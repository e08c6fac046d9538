/*
 * Koin viewModel definition that creates an AdSettingsViewModel around the DataRepository resolved
 * from the same scope.
 */
package app.di;

import app.data.DataRepository;

import app.viewmodel.AdSettingsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class StoryViewModelModule extends Lambda<AdSettingsViewModel> implements Function2<Scope, DefinitionParameters, AdSettingsViewModel> {
    public static final StoryViewModelModule INSTANCE = new StoryViewModelModule();

    public StoryViewModelModule() {
        super(2);
    }

    @Override
    public AdSettingsViewModel invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Builds a new AdSettingsViewModel on every invoke. The lookup throws if the scope
        // provides no DataRepository.
        return new AdSettingsViewModel((DataRepository) scope.get(Reflection.getOrCreateKotlinClass(DataRepository.class), null, null));
    }
}
