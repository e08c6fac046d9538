/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * the events of an interstitial ad; show() reports displayed, then dismissed.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
