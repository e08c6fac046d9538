/*
 * Koin definition that returns the RetrofitClient.api field as it stands when invoked, ignoring
 * its scope and parameters.
 */
package app.di;

import app.network.api.RetrofitClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class SettingsModule extends Lambda implements Function2 {
    public static final SettingsModule INSTANCE = new SettingsModule();

    public SettingsModule() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Reads a static field rather than building a client, so repeated invokes return the same
        // object for as long as that field is unchanged.
        RetrofitClient retrofitClient = RetrofitClient.INSTANCE;
        return RetrofitClient.api;
    }
}
