package app.di;

import app.data.DataRepository;

import app.network.api.ApiService;

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class RepositoryModule extends Lambda implements Function2<Scope, q.b.c.m.a, DataRepository> {
    public static final RepositoryModule INSTANCE = new RepositoryModule();

    public RepositoryModule() {
        super(2);
    }

    @Override
    public DataRepository invoke(Scope scope, q.b.c.m.a parameters) {
        Intrinsics.e(scope, "$this$single");
        Intrinsics.e(parameters, "it");
        // Koin single for DataRepository. Its arguments, in constructor order, are AppDatabase,
        // ApiService, g.h.b.y.g_2 and FirebaseAnalytics, each requested through the same scope.
        return new DataRepository((AppDatabase) scope.a(Reflection.a(AppDatabase.class), null, null), (ApiService) scope.a(Reflection.a(ApiService.class), null, null), (g.h.b.y.g_2) scope.a(Reflection.a(g.h.b.y.g_2.class), null, null), (FirebaseAnalytics) scope.a(Reflection.a(FirebaseAnalytics.class), null, null));
    }
}
