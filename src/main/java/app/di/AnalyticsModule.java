/*
 * Koin definition function that ignores its scope and parameters and returns FirebaseAnalytics for
 * the ApplicationClass given at construction.
 */
package app.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import renlalio.instagramdownloader.insta.video.downloader.ApplicationClass;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AnalyticsModule extends Lambda<FirebaseAnalytics> implements Function2<Scope, DefinitionParameters, FirebaseAnalytics> {
    public final ApplicationClass application;

    public AnalyticsModule(ApplicationClass applicationClass) {
        // Arity 2 matches the two arguments of Function2.
        super(2);
        this.application = applicationClass;
    }

    @Override
    public FirebaseAnalytics invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // getInstance returns the process-wide FirebaseAnalytics, so repeated invokes yield the
        // same object.
        return FirebaseAnalytics.getInstance(this.application);
    }
}
