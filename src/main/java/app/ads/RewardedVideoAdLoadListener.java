/*
 * Feeds rewarded video ad events into the shared MainViewModel and into the optional Callback on a
 * RewardedVideoAdUtils holder. A load publishes the holder's ad to the view model, notifies the
 * callback and then clears isLoading. An error notifies the callback and also clears isLoading, so
 * the flag ends false after either outcome. Close and completion go to the callback, while clicks
 * and impressions are only logged. The callback is read from the holder on each event, so it may
 * be set or replaced after this listener is created.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import app.viewmodel.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedVideoAdLoadListener implements RewardedVideoAdListener {
    public final RewardedVideoAdUtils utils;
    public final MainViewModel state;

    public RewardedVideoAdLoadListener(RewardedVideoAdUtils utils, MainViewModel state) {
        this.utils = utils;
        this.state = state;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("RewardedVideoAdUtils", "Rewarded video ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("RewardedVideoAdUtils", "Rewarded video ad is loaded and ready to be displayed!");

        // Publishes the holder's field rather than the ad argument, so the holder must reference
        // the ad before this fires.
        state.rewardedAd.setValue(utils.rewardedVideoAd);
        if (utils.callback != null) {
            RewardedVideoAd rewardedVideoAd = utils.rewardedVideoAd;
            // Throws if a callback is registered while the holder's ad is null.
            Intrinsics.checkNotNull(rewardedVideoAd);
            utils.callback.onAdLoaded(rewardedVideoAd);
        }

        state.isLoading = (false);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // Ad error callback
        Log.e("RewardedVideoAdUtils", Intrinsics.stringPlus("Rewarded video ad failed to load: ", error.getErrorMessage()));

        if (utils.callback != null) {
            utils.callback.onError();
        }

        // Cleared after the callback returns, matching the load path.
        state.isLoading = (false);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d("RewardedVideoAdUtils", "Rewarded video ad impression logged!");
    }

    @Override
    public void onRewardedVideoClosed() {
        // Rewarded Video View Closed
        Log.d("RewardedVideoAdUtils", "Rewarded video ad closed!");
        if (utils.callback != null) {
            utils.callback.onClosed();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Rewarded Video View Complete - the video has been played to the end.
        Log.d("RewardedVideoAdUtils", "Rewarded video completed!");
        if (utils.callback != null) {
            utils.callback.onCompleted();
        }
    }
}
