/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * the ad experience a rewarded ad is requested with. The stand-in plays every one the same way.
 */
package com.facebook.ads;

public enum AdExperienceType {
    AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL
}
