/*
 * Holds the rewarded video ad and an optional Callback, both read by RewardedVideoAdLoadListener
 * on every event.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.facebook.ads.RewardedVideoAd;

public final class RewardedVideoAdUtils {
    public interface Callback {
        void onAdLoaded(RewardedVideoAd rewardedVideoAd);

        void onCompleted();

        void onClosed();

        void onError();
    }

    @Nullable
    public RewardedVideoAd rewardedVideoAd;

    @Nullable
    public Callback callback;
}
