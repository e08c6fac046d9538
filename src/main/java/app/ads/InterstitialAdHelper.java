/*
 * Loads a full-screen interstitial ad for the given Activity and relays the SDK's callbacks to an
 * AdListener. loadAd creates a new ad, builds a load config carrying an inner listener, and starts
 * loading; the caller receives the ad through onAdReady and shows it itself. While the ad is
 * displayed, the Activity window keeps the screen on, and dismissal clears that flag.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdHelper {
    public final Activity activity;
    /**
     * Replaced on every loadAd call, so it always holds the most recently created ad.
     */
    public InterstitialAd interstitialAd;

    public interface AdListener {

        void onAdReady(InterstitialAd ad);

        void onAdFailed();

        void onAdDisplayed();

        void onAdDismissed();
    }

    public final String tag;

    public final void loadAd(String adId, AdListener onAdListener) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        Intrinsics.checkNotNullParameter(onAdListener, "onAdListener");


        interstitialAd = new InterstitialAd(activity, adId);
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad adx) {
                Intrinsics.checkNotNullParameter(adx, "ad");

                Log.e(tag, "Interstitial ad displayed.");
                onAdListener.onAdDisplayed();
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public void onInterstitialDismissed(Ad adx) {
                Intrinsics.checkNotNullParameter(adx, "ad");
                Log.e(tag, "Interstitial ad dismissed.");
                onAdListener.onAdDismissed();
                Window window = activity.getWindow();
                // The flag is cleared only when the Activity still has a window; a null window is
                // skipped.
                if (window != null) window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Intrinsics.checkNotNullParameter(adError, "adError");

                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // The AdError is only logged; the AdListener gets onAdFailed with no details.
                onAdListener.onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad loadedAd) {
                Intrinsics.checkNotNullParameter(loadedAd, "ad");
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");

                AdListener listener = onAdListener;
                // Hands back the ad held in the field at callback time, not the loadedAd argument;
                // if loadAd runs again before this fires, that is the newer instance.
                InterstitialAd readyAd = interstitialAd;
                Intrinsics.checkNotNull(readyAd);
                listener.onAdReady(readyAd);

            }

            @Override
            public void onAdClicked(Ad clickedAd) {
                Intrinsics.checkNotNullParameter(clickedAd, "ad");
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad impressionAd) {
                Intrinsics.checkNotNullParameter(impressionAd, "ad");
                Log.d(tag, "Interstitial ad impression logged!");
            }
        };
        InterstitialAd ad = interstitialAd;

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = null;
        // The listener is attached only through this config; if either builder call returns null,
        // loadAd is called with a null config and no listener.
        InterstitialAd.InterstitialAdLoadConfigBuilder builder = ad.buildLoadAdConfig();
        if (builder != null) {

            InterstitialAd.InterstitialAdLoadConfigBuilder listenerBuilder = builder.withAdListener(adListener);

            if (listenerBuilder != null) {
                loadAdConfig = listenerBuilder.build();
            }
        }
        ad.loadAd(loadAdConfig);
    }

    /**
     * tag is fixed here and used for every log line.
     */
    public InterstitialAdHelper(Activity activity) {

        super();
        this.activity = activity;
        this.tag = "InterstitialAdUtils";
    }
}
