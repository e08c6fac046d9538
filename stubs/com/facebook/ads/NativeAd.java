/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * a native ad, shown in the app's own layout with a media view and an icon view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Draws nothing into mediaView or adIconView, unlike the SDK.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        registerClickableViews(clickableViews);
    }
}
