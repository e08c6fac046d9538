/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * what every ad shares. loadAd reports onAdLoaded on the main thread (onError when the placement id
 * is empty); destroy stops all later callbacks.
 */
package com.facebook.ads;

abstract class LoadableAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    boolean loaded;
    boolean destroyed;

    LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    void load(final L adListener) {
        listener = adListener;
        loaded = false;
        // Never fetches anything, so any non-empty placement id loads, whereas the SDK asks its
        // servers and can fail, for example on no fill.
        MainThread.post(() -> {
            if (destroyed || listener != adListener) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                if (adListener != null) {
                    adListener.onError(this, new AdError("Placement ID is empty"));
                }
                return;
            }
            loaded = true;
            if (adListener != null) {
                onLoaded(adListener);
            }
        });
    }

    void onLoaded(L adListener) {
        adListener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
