/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * the events every ad reports.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
