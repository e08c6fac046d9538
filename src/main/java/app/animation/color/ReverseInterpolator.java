/*
 * Mirrors a time curve around its center, turning f(x) into 1 - f(1 - x), so an accelerating curve
 * becomes a decelerating one.
 */
package app.animation.color;

import android.animation.TimeInterpolator;

import org.jetbrains.annotations.NotNull;

public final class ReverseInterpolator implements TimeInterpolator {

    public final TimeInterpolator interpolator;

    @Override
    public float getInterpolation(float input) {
        // Example with f(x) = x²: input 0.25 gives 1 - 0.75² = 0.4375.
        return 1.0F - this.interpolator.getInterpolation(1.0F - input);
    }

    public ReverseInterpolator(@NotNull TimeInterpolator interpolator) {
        super();
        this.interpolator = interpolator;
    }
}
