/*
 * Decides where the app goes after the splash screen. A user counts as paying when the default
 * preferences hold a non-empty "purchaseId" or "subscriptionId"; a non-paying user whose "spsTime"
 * in the getTinyDb() preferences is more than a day old is sent to SubscriptionActivity, and
 * everyone else to MainActivity. In both cases the splash activity finishes afterward.
 */
package app.ui.listener;

import android.content.Intent;
import android.content.SharedPreferences;

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;
import renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity;
import renlalio.instagramdownloader.insta.video.downloader.Views.SubscriptionActivity;

import androidx.preference.PreferenceManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity$goForward$1", f = "SplashActivity.kt", l = {}, m = "invokeSuspend")
public final class SplashNavigationCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SplashActivity this$0;

    public SplashNavigationCoroutine(SplashActivity splashActivity, Continuation<? super SplashNavigationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = splashActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SplashNavigationCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Intent intent;
        ResultKt.throwOnFailure(obj);
        SplashActivity splashActivity = this.this$0;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(splashActivity);
        Intrinsics.checkNotNull(preferences);
        // An empty purchaseId falls back to the subscriptionId check; any non-empty purchaseId
        // alone counts as a purchase.
        boolean hasPurchase;
        if (Intrinsics.areEqual(preferences.getString("purchaseId", ""), "")) {
            SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(splashActivity);
            Intrinsics.checkNotNull(preferences2);
            hasPurchase = !Intrinsics.areEqual(preferences2.getString("subscriptionId", ""), "");
        } else {
            hasPurchase = true;
        }
        if (!hasPurchase) {
            // 86,400,000 ms is 24 hours. With no stored spsTime the default 0 makes the difference
            // the whole epoch time, so a first launch without a purchase always reaches the
            // subscription screen.
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences tinyDbPreferences = this.this$0.getTinyDb().preferences;
            Intrinsics.checkNotNull(tinyDbPreferences);
            // Show the subscription screen when more than a day has passed since "spsTime"
            if (currentTimeMillis - tinyDbPreferences.getLong("spsTime", 0L) > 86400000) {
                intent = new Intent(this.this$0.getApplicationContext(), SubscriptionActivity.class);
                this.this$0.startActivity(intent);
                // Finishing ends the splash activity so it is not left behind the new screen; the
                // early return keeps control from also reaching the MainActivity launch below.
                this.this$0.finish();
                return Unit.INSTANCE;
            }
        }
        intent = new Intent(this.this$0.getApplicationContext(), MainActivity.class);
        this.this$0.startActivity(intent);
        this.this$0.finish();
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Builds a fresh instance and runs its invokeSuspend immediately on the calling thread, so
        // the whole navigation completes before invoke returns.
        SplashNavigationCoroutine coroutine = new SplashNavigationCoroutine(this.this$0, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
