package app.ui.listener;

import android.os.Handler;
import android.os.Looper;

import app.ads.CommonFunctions;
import app.animation.color.CoroutineLauncher;
import renlalio.instagramdownloader.insta.video.downloader.Data.Firebase.RemoteAdDetails;
import renlalio.instagramdownloader.insta.video.downloader.Data.Firebase.RemoteAdSettings;
import renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity;

import e.q.r_2;

import m.t.c.s_2;

/**
 * Runs when remote ad settings arrive. It marks them loaded and starts the coroutine that leaves
 * the splash screen.
 */
public final class RemoteAdSettingsObserver implements r_2 {
    public final SplashActivity activity;

    public RemoteAdSettingsObserver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // e.q.r_2
    public final void a(Object obj) {
        SplashActivity splashActivity = this.activity;
        splashActivity.adSettingsLoaded = true;
        // This handler is bound to the main looper, so anything posted to it runs on the UI
        // thread.
        splashActivity.handler = new Handler(Looper.getMainLooper());
        // Delay in milliseconds before the splash screen moves on
        s_2 delay = new s_2();
        delay.e = 100L;
        CommonFunctions commonFunctions = CommonFunctions.INSTANCE;
        // Ad settings are read only for users who are not subscribed and are online. Every branch
        // leaves the delay at 100.
        if (!commonFunctions.isSubscribed(splashActivity) && commonFunctions.isOnline(splashActivity)) {
            RemoteAdSettings settings = splashActivity.getViewModel().remoteAdSettings.k();
            RemoteAdDetails splashInterstitial;
            Boolean show;
            if (settings != null && (splashInterstitial = settings.getSplash_Interstitial()) != null) {
                show = splashInterstitial.getShow();
            } else {
                show = null;
            }
            if (!show) {
                delay.e = 100L;
            }
        } else {
            delay.e = 100L;
        }
        e.q.g_2 scope = e.q.l_2.a(splashActivity);
        // The delay holder goes into SplashDelayCoroutine with the value set above.
        CoroutineLauncher.launch(scope, n.a.c2.l_2.c, null, new SplashDelayCoroutine(splashActivity, delay, null), 2, null);
    }
}
