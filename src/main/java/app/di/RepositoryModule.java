/*
 * Koin definition that builds a DataRepository from four dependencies, each looked up in the
 * calling scope with no qualifier and no parameters.
 */
package app.di;

import app.data.DataRepository;

import app.network.api.ApiService;

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Stateless, so the single INSTANCE serves every use of this definition.
 */
public final class RepositoryModule extends Lambda<DataRepository> implements Function2<Scope, DefinitionParameters, DataRepository> {
    public static final RepositoryModule INSTANCE = new RepositoryModule();

    public RepositoryModule() {
        super(2);
    }

    @Override
    public DataRepository invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        // Java evaluates constructor arguments left to right, so AppDatabase is resolved first and
        // FirebaseAnalytics last. An exception in any lookup skips the lookups after it, builds no
        // DataRepository and passes out of invoke.
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Koin single for DataRepository. Its arguments, in constructor order, are AppDatabase,
        // ApiService, FirebaseRemoteConfig and FirebaseAnalytics, each requested through the same scope.
        return new DataRepository((AppDatabase) scope.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null), (ApiService) scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (FirebaseRemoteConfig) scope.get(Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, null), (FirebaseAnalytics) scope.get(Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, null));
    }
}
