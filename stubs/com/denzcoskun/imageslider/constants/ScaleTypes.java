// Stand-in for com.denzcoskun.imageslider.constants.ScaleTypes of the image slider fork, which no
// registry serves: how a slide's image is scaled inside the slider.
package com.denzcoskun.imageslider.constants;

import android.widget.ImageView;

public enum ScaleTypes {
    CENTER_INSIDE(ImageView.ScaleType.CENTER_INSIDE);

    /** The ImageView scale type that ImageSlider applies to the slide's image. */
    public final ImageView.ScaleType imageScaleType;

    ScaleTypes(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }
}
