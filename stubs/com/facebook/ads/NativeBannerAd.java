/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * a native banner ad, shown in the app's own layout with an icon view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Draws no icon into adIconView, unlike the SDK.
     */
    public void registerViewForInteraction(View view, MediaView adIconView, List<View> clickableViews) {
        registerClickableViews(clickableViews);
    }
}
