/*
 * Koin definition, typed with raw Object arguments, that returns the result of init() on a newly
 * made FirebaseRemoteConfigData.
 */
package app.di;

import renlalio.instagramdownloader.insta.video.downloader.Data.Firebase.FirebaseRemoteConfigData;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class RemoteConfigModule extends Lambda implements Function2 {
    public static final RemoteConfigModule INSTANCE = new RemoteConfigModule();

    public RemoteConfigModule() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        // The receiver must be a Scope and the argument a DefinitionParameters; any other type
        // throws ClassCastException at these casts.
        Scope scope = (Scope) receiver;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter((DefinitionParameters) argument, "it");
        // Each invoke makes a new FirebaseRemoteConfigData before calling init.
        return new FirebaseRemoteConfigData().init();
    }
}
