/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * the "AdChoices" mark shown next to a native ad; a FrameLayout holding that label.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        addLabel(context);
    }

    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addLabel(context);
    }

    /**
     * A plain text label, where the SDK's view shows a tappable AdChoices icon.
     */
    private void addLabel(Context context) {
        TextView label = new TextView(context);
        label.setText("AdChoices");
        label.setTextSize(10);
        addView(label);
    }
}
