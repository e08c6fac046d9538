package app.di;

import app.data.DataRepository;

import app.viewmodel.MainViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Koin viewModel definition. Each invocation constructs a new MainViewModel around the
 * DataRepository obtained from the same scope.
 */
public final class DownloadViewModelModule extends Lambda implements Function2<Scope, q.b.c.m.a, MainViewModel> {
    public static final DownloadViewModelModule INSTANCE = new DownloadViewModelModule();

    public DownloadViewModelModule() {
        super(2);
    }

    @Override
    public MainViewModel invoke(Scope scope, q.b.c.m.a parameters) {
        Intrinsics.e(scope, "$this$viewModel");
        Intrinsics.e(parameters, "it");
        return new MainViewModel((DataRepository) scope.a(Reflection.a(DataRepository.class), null, null));
    }
}
