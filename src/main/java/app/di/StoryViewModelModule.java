package app.di;

import app.data.DataRepository;

import app.viewmodel.AdSettingsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Koin viewModel definition that produces an AdSettingsViewModel. Each invocation constructs a new
 * one around the DataRepository from the scope.
 */
public final class StoryViewModelModule extends Lambda implements Function2<Scope, q.b.c.m.a, AdSettingsViewModel> {
    public static final StoryViewModelModule INSTANCE = new StoryViewModelModule();

    public StoryViewModelModule() {
        super(2);
    }

    @Override
    public AdSettingsViewModel invoke(Scope scope, q.b.c.m.a parameters) {
        Intrinsics.e(scope, "$this$viewModel");
        Intrinsics.e(parameters, "it");
        return new AdSettingsViewModel((DataRepository) scope.a(Reflection.a(DataRepository.class), null, null));
    }
}
