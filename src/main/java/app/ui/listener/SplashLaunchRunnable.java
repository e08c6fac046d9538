/*
 * Runnable meant to be posted to a handler. When run, it starts SplashNavigationCoroutine on the
 * main dispatcher. Because the coroutine is bound to the splash activity's lifecycle scope, it is
 * cancelled if the activity is destroyed before it finishes.
 */
package app.ui.listener;

import kotlinx.coroutines.BuildersKt;
import renlalio.instagramdownloader.insta.video.downloader.Views.SplashActivity;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

/**
 * Posted runnable that launches SplashNavigationCoroutine in a scope obtained from the splash activity.
 */
public final class SplashLaunchRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashLaunchRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity splashActivity = this.activity;
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(splashActivity);
        // Each run launches a new coroutine, so posting this runnable twice starts two navigation
        // coroutines.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SplashNavigationCoroutine(splashActivity, null));
    }
}
