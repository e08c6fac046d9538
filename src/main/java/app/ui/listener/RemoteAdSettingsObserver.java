/*
 * Observer that moves the splash screen on once a value is delivered; the delivered object itself
 * is not read. It marks the activity's config as loaded and gives it a new main-looper Handler. It
 * then picks a delay from purchase state, connectivity and the splash interstitial's show flag in
 * the view model's ad settings. Finally it launches SplashInitCoroutine on the main dispatcher in
 * the activity's lifecycle scope.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Looper;

import app.ads.CommonFunctions;
import kotlinx.coroutines.BuildersKt;
import renlalio.instagramdownloader.insta.video.downloader.Data.Firebase.RemoteAdDetails;
import renlalio.instagramdownloader.insta.video.downloader.Data.Firebase.RemoteAdSettings;
import renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

public final class RemoteAdSettingsObserver implements Observer {
    public final SplashActivity activity;

    public RemoteAdSettingsObserver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SplashActivity splashActivity = this.activity;
        splashActivity.configLoaded = true;
        splashActivity.handler = new Handler(Looper.getMainLooper());
        // Delay in milliseconds before the splash screen moves on
        Ref.LongRef delay = new Ref.LongRef();
        delay.element = 100L;
        CommonFunctions commonFunctions = CommonFunctions.INSTANCE;
        // The ad settings are consulted only for users who have no purchase and are online. If
        // either condition fails, the else branch runs.
        if (!commonFunctions.hasPurchase(splashActivity) && commonFunctions.isInternetConnected(splashActivity)) {
            RemoteAdSettings settings = splashActivity.getViewModel().adSettings.getValue();
            RemoteAdDetails splashInterstitial;
            Boolean show;
            // A missing settings value or a missing Splash_Interstitial entry leaves show null,
            // which the check below treats the same as false.
            if (settings != null && (splashInterstitial = settings.getSplash_Interstitial()) != null) {
                show = splashInterstitial.getShow();
            } else {
                show = null;
            }
            if (!Boolean.TRUE.equals(show)) {
                delay.element = 100L;
            }
        } else {
            delay.element = 100L;
        }
        // On every path delay ends as 100L, because the initial value and each branch assign the
        // same number.
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(splashActivity);
        // The delay holder goes into SplashInitCoroutine with the value set above.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SplashInitCoroutine(splashActivity, delay, null));
    }
}
