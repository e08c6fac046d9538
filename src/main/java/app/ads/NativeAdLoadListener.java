/*
 * Relays Facebook native ad events for one NativeAdUtils holder to its Callback, logging each
 * event under the holder's tag. A successful load reaches the callback only when the reported ad
 * equals the holder's current nativeAd, so the holder must point at that ad before its load
 * completes. A load error goes to onAdFailed with no such check. Clicks, impressions and media
 * downloads are only logged.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdLoadListener implements NativeAdListener {
    public final NativeAdUtils utils;
    public final NativeAdUtils.Callback callback;

    public NativeAdLoadListener(NativeAdUtils utils, NativeAdUtils.Callback callback) {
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
        if (utils.nativeAd == null || !utils.nativeAd.equals(ad)) {
            return;
        }

        NativeAd ad1 = utils.nativeAd;
        if (ad1 != null) {
            // Passes on the holder's instance, which at this point equals the ad the SDK reported
            // as loaded.
            callback.onAdLoaded(ad1);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        Log.e(utils.tag, Intrinsics.stringPlus("Native ad failed to load: ", adError.getErrorMessage()));

        // Runs for any ad argument, even null, because only the error is checked.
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
