/*
 * Rotates each ViewPager2 page about its vertical axis in proportion to its scroll offset, hinged
 * on its right edge when it is at or left of centre and on its left edge when it is up to one page
 * to the right.
 */
package app.ui.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class RotatePageTransformer implements ViewPager2.PageTransformer {
    /**
     * Degrees of Y rotation per unit of page offset; it is public and mutable, so a new value
     * applies from the next transformPage call.
     */
    public float angle;

    public RotatePageTransformer(float f, int i) {
        // Bit 0 of i selects the default angle of 45 degrees instead of f.
        this.angle = (i & 1) != 0 ? 45.0f : f;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.PageTransformer
    public void transformPage(View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        int width = page.getWidth();
        int height = page.getHeight();
        // Position 0 is the centred page, -1 is one page to the left and +1 one to the right;
        // every value at or below 0, including pages past -1, takes the right-edge pivot.
        if (position <= 0.0f) {
            page.setPivotX((float) width);
        } else if (position <= 1.0f) {
            page.setPivotX(0.0f);
        } else {
            // Pages more than one step to the right return here before the pivots and rotationY
            // are touched, so those keep whatever values they last had.
            page.setRotation(0.0f);
            return;
        }
        // Integer division happens before the float cast: a height of 101 puts the pivot at 50.
        page.setPivotY((float) (height / 2));
        // With angle 45, position -0.5 gives -22.5 degrees about the right edge, position 1 gives
        // 45 about the left edge, and the centred page at 0 gets 0.
        page.setRotationY(this.angle * position);
    }
}
