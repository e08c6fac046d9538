/*
 * Relays Facebook native banner ad events for a NativeBannerAdUtils holder to its Callback,
 * logging each event under the holder's tag. A load is forwarded only when the reported ad equals
 * the holder's nativeBannerAd, which must be set before the load completes. Errors go to
 * onAdFailed whatever ad they concern. Clicks, impressions and media downloads are only logged.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements the generic NativeAdListener, so the same event set serves banner ads.
 */
public final class NativeBannerAdLoadListener implements NativeAdListener {
    public final NativeBannerAdUtils utils;
    public final NativeBannerAdUtils.Callback callback;

    public NativeBannerAdLoadListener(
            NativeBannerAdUtils utils, NativeBannerAdUtils.Callback callback) {
        this.utils = utils;
        this.callback = callback;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d(utils.tag, "Native ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d(utils.tag, "Native ad is loaded and ready to be displayed!");

        // Ignore callbacks for an ad that is not the current one
        if (utils.nativeBannerAd == null || !utils.nativeBannerAd.equals(ad)) {
            return;
        }
        // Reads the field into a final local; since it equals the loaded ad here, the callback
        // receives it typed as a NativeBannerAd rather than the generic Ad.
        final NativeBannerAd ad1 = utils.nativeBannerAd;
        if (ad1 != null) {
            callback.onAdLoaded(ad1);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        Log.e(utils.tag, Intrinsics.stringPlus("Native ad failed to load: ", adError.getErrorMessage()));

        // No match against the current banner ad is made before reporting failure.
        callback.onAdFailed();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d(utils.tag, "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.e(utils.tag, "Native ad finished downloading all assets.");
    }
}
