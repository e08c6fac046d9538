/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * what native and native banner ads share. loadAd reports onMediaDownloaded, then onAdLoaded, on the
 * main thread (onError when the placement id is empty). A loaded ad offers plain placeholder text
 * for its views; registering views makes the clickable ones report onAdClicked and logs an
 * impression; unregisterView undoes that.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase extends LoadableAd<NativeAdListener> {
    private final List<View> clickableViews = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
        super(placementId);
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        load(config == null ? null : config.listener);
    }

    @Override
    void onLoaded(NativeAdListener adListener) {
        adListener.onMediaDownloaded(this);
        adListener.onAdLoaded(this);
    }

    /**
     * Fixed placeholder text, where the SDK returns the loaded ad's own content.
     */
    public String getAdvertiserName() {
        return loaded ? "Sample Advertiser" : null;
    }

    public String getAdBodyText() {
        return loaded ? "This is a placeholder ad." : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Placeholder ad" : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }

    void registerClickableViews(List<View> views) {
        unregisterView();
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    clickableViews.add(view);
                    view.setOnClickListener(clicked -> {
                        NativeAdListener adListener = listener;
                        if (adListener != null && !destroyed) {
                            adListener.onAdClicked(this);
                        }
                    });
                }
            }
        }
        // Logs the impression on the next main-thread turn whether or not the views are shown,
        // unlike the SDK, which waits for the ad to be on screen.
        final NativeAdListener adListener = listener;
        MainThread.post(() -> {
            if (adListener != null && adListener == listener && !destroyed) {
                adListener.onLoggingImpression(this);
            }
        });
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static final class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
