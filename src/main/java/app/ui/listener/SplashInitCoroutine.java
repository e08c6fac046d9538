/*
 * Start-up work for the splash screen: it blanks the "batchId" preference, starts a
 * BillingProcessor only when the default preferences hold neither a "purchaseId" nor a
 * "subscriptionId", and then asks the SplashActivity to schedule navigation with the value in a
 * shared Ref.LongRef. invokeSuspend and invoke each run this same sequence; create copies the
 * activity and delay holder into a new instance.
 */
package app.ui.listener;

import android.content.SharedPreferences;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity;

import com.anjlab.android.iab.v3.BillingProcessor;

import androidx.preference.PreferenceManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity$initFunction$1", f = "SplashActivity.kt", l = {}, m = "invokeSuspend")
public final class SplashInitCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SplashActivity activity;
    // Shared holder for the value passed to scheduleNavigation; its element is read only when the
    // body runs, so a value written to it before then is the one used.
    public final Ref.LongRef navigationDelay;

    public SplashInitCoroutine(SplashActivity splashActivity, Ref.LongRef delay, Continuation<? super SplashInitCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = splashActivity;
        this.navigationDelay = delay;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Returns a new instance sharing the same activity and delay holder, bound to the given
        // continuation; the first argument is ignored.
        return (Continuation<Unit>) (Continuation) new SplashInitCoroutine(this.activity, this.navigationDelay, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SharedPreferences batchPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext());
        Intrinsics.checkNotNull(batchPreferences);
        // Blanks "batchId" with commit, which writes synchronously before returning, so the value
        // is stored before navigation is scheduled.
        batchPreferences.edit().putString("batchId", "").commit();
        SplashActivity splashActivity = this.activity;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(splashActivity);
        Intrinsics.checkNotNull(preferences);
        // Billing is set up only when both "purchaseId" and "subscriptionId" are absent or empty;
        // a missing key reads as "" through the default value.
        if (Intrinsics.areEqual(preferences.getString("purchaseId", ""), "")) {
            SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(splashActivity);
            Intrinsics.checkNotNull(preferences2);
            if (Intrinsics.areEqual(preferences2.getString("subscriptionId", ""), "")) {
                // The activity is passed both as context and as the billing handler, and the
                // processor is stored on the activity before initialize is called.
                BillingProcessor billingProcessor = new BillingProcessor(splashActivity, splashActivity.getResources().getString(R.string.pricingApiKey), splashActivity);
                splashActivity.billingProcessor = billingProcessor;
                billingProcessor.initialize();
            }
        }
        this.activity.scheduleNavigation(this.navigationDelay.element);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Runs the same steps as invokeSuspend directly on this instance instead of going through
        // create; the continuation is only queried for its context, and the result is returned
        // synchronously.
        Continuation<? super Unit> continuation2 = continuation;
        SplashActivity splashActivity = this.activity;
        Ref.LongRef delay = this.navigationDelay;
        if (continuation2 != null) {
            continuation2.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        SharedPreferences batchPreferences = PreferenceManager.getDefaultSharedPreferences(splashActivity.getApplicationContext());
        Intrinsics.checkNotNull(batchPreferences);
        batchPreferences.edit().putString("batchId", "").commit();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(splashActivity);
        Intrinsics.checkNotNull(preferences);
        if (Intrinsics.areEqual(preferences.getString("purchaseId", ""), "")) {
            SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(splashActivity);
            Intrinsics.checkNotNull(preferences2);
            if (Intrinsics.areEqual(preferences2.getString("subscriptionId", ""), "")) {
                BillingProcessor billingProcessor = new BillingProcessor(splashActivity, splashActivity.getResources().getString(R.string.pricingApiKey), splashActivity);
                splashActivity.billingProcessor = billingProcessor;
                billingProcessor.initialize();
            }
        }
        splashActivity.scheduleNavigation(delay.element);
        return unit;
    }
}
