/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * the events of a rewarded video ad; show() reports completed, then closed.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
