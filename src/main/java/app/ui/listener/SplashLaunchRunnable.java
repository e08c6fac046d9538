package app.ui.listener;

import app.animation.color.CoroutineLauncher;
import renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity;

/**
 * Posted runnable that launches SplashOpenCoroutine in a scope obtained from the splash activity.
 */
public final class SplashLaunchRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashLaunchRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity splashActivity = this.activity;
        e.q.g_2 scope = e.q.l_2.a(splashActivity);
        CoroutineLauncher.launch(scope, n.a.c2.l_2.c, null, new SplashOpenCoroutine(splashActivity, null), 2, null);
    }
}
