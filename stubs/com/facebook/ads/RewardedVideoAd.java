/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * a rewarded video ad. loadAd reports onAdLoaded on the main thread (onError when the placement id
 * is empty); show() on a loaded ad plays it to the end: impression, onRewardedVideoCompleted, then
 * onRewardedVideoClosed, and uses the ad up.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends LoadableAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        load(config == null ? null : config.listener);
    }

    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        loaded = false;
        final RewardedVideoAdListener adListener = listener;
        // Nothing plays and the reward is always granted, whereas the SDK reports completion only
        // if the video is watched to its end, and close when the user leaves it.
        MainThread.post(() -> {
            if (adListener == null || destroyed) {
                return;
            }
            adListener.onLoggingImpression(this);
            adListener.onRewardedVideoCompleted();
            adListener.onRewardedVideoClosed();
        });
        return true;
    }

    public static final class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;
        private AdExperienceType adExperienceType;

        RewardedVideoAdLoadConfigBuilder() {
        }

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withAdExperience(AdExperienceType adExperienceType) {
            this.adExperienceType = adExperienceType;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener, adExperienceType);
        }
    }

    public static final class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;
        final AdExperienceType adExperienceType;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener, AdExperienceType adExperienceType) {
            this.listener = listener;
            this.adExperienceType = adExperienceType;
        }
    }
}
