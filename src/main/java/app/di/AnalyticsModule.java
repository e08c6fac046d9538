package app.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import renlalio.instagramdownloader.insta.video.downloader.ApplicationClass;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class AnalyticsModule extends Lambda implements Function2<Scope, q.b.c.m.a, FirebaseAnalytics> {
    /**
     * Holds the application so FirebaseAnalytics.getInstance gets an app-wide context. Unlike the
     * other modules, it needs that application at construction.
     */
    public final ApplicationClass application;

    public AnalyticsModule(ApplicationClass applicationClass) {
        super(2);
        this.application = applicationClass;
    }

    @Override
    public FirebaseAnalytics invoke(Scope scope, q.b.c.m.a parameters) {
        Intrinsics.e(scope, "$this$single");
        Intrinsics.e(parameters, "it");
        return FirebaseAnalytics.getInstance(this.application);
    }
}
