package app.ui.listener;

import android.content.SharedPreferences;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity;

import g.c.a.a.a.BillingProcessor;

import app.animation.color.CoroutineLauncher;

import m.Unit;
import m.r.Continuation;
import m.r.j.a.DebugMetadata;
import m.r.j.a.SuspendLambda;
import m.t.b.Function2;
import m.t.c.Intrinsics;
import m.t.c.s_2;

import n.a.CoroutineScope;

/**
 * Clears "batchId", sets up billing only when no purchase or subscription is recorded, then
 * schedules navigation in every case.
 */
@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity$initFunction$1", f = "SplashActivity.kt", l = {}, m = "invokeSuspend")
public final class SplashInitCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SplashActivity activity;
    public final s_2 navigationDelay;

    public SplashInitCoroutine(SplashActivity splashActivity, s_2 delay, Continuation<? super SplashInitCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = splashActivity;
        this.navigationDelay = delay;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SplashInitCoroutine(this.activity, this.navigationDelay, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineLauncher.throwOnFailure(obj);
        SharedPreferences batchPreferences = e.t.a.a(this.activity.getApplicationContext());
        Intrinsics.c(batchPreferences);
        // commit() writes synchronously before the purchase checks run; its boolean result is
        // ignored.
        batchPreferences.edit().putString("batchId", "").commit();
        SplashActivity splashActivity = this.activity;
        SharedPreferences preferences = e.t.a.a(splashActivity);
        Intrinsics.c(preferences);
        // Billing is set up only when both the "purchaseId" and "subscriptionId" checks pass;
        // otherwise billingProcessor on the activity keeps whatever it already held.
        if (Intrinsics.a(preferences.getString("purchaseId", ""), "")) {
            SharedPreferences preferences2 = e.t.a.a(splashActivity);
            Intrinsics.c(preferences2);
            if (Intrinsics.a(preferences2.getString("subscriptionId", ""), "")) {
                BillingProcessor billingProcessor = new BillingProcessor(splashActivity, splashActivity.getResources().getString(R.string.pricingApiKey), splashActivity);
                splashActivity.billingProcessor = billingProcessor;
                billingProcessor.e();
            }
        }
        // Runs after any billing setup, with the delay captured at construction; both branches
        // reach it.
        this.activity.scheduleNavigation(this.navigationDelay.e);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Duplicates invokeSuspend on the calling thread without create, including the synchronous
        // commit; change both together.
        Continuation<? super Unit> continuation2 = continuation;
        SplashActivity splashActivity = this.activity;
        s_2 delay = this.navigationDelay;
        if (continuation2 != null) {
            continuation2.getContext();
        }
        Unit unit = Unit.INSTANCE;
        CoroutineLauncher.throwOnFailure(unit);
        SharedPreferences batchPreferences = e.t.a.a(splashActivity.getApplicationContext());
        Intrinsics.c(batchPreferences);
        batchPreferences.edit().putString("batchId", "").commit();
        SharedPreferences preferences = e.t.a.a(splashActivity);
        Intrinsics.c(preferences);
        if (Intrinsics.a(preferences.getString("purchaseId", ""), "")) {
            SharedPreferences preferences2 = e.t.a.a(splashActivity);
            Intrinsics.c(preferences2);
            if (Intrinsics.a(preferences2.getString("subscriptionId", ""), "")) {
                BillingProcessor billingProcessor = new BillingProcessor(splashActivity, splashActivity.getResources().getString(R.string.pricingApiKey), splashActivity);
                splashActivity.billingProcessor = billingProcessor;
                billingProcessor.e();
            }
        }
        splashActivity.scheduleNavigation(delay.e);
        return unit;
    }
}
