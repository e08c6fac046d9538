package app.ui.listener;

import renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity;

/**
 * Posted runnable that asks the splash screen to move on, passing 1L to scheduleNavigation.
 */
public final class SplashDelayRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.scheduleNavigation(1L);
    }
}
