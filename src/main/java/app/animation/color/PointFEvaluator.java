/*
 * Interpolates PointF values and returns a new PointF on each call, so neither input changes.
 */
package app.animation.color;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import org.jetbrains.annotations.NotNull;

public final class PointFEvaluator implements TypeEvaluator {

    @NotNull
    public static final PointFEvaluator INSTANCE;

    @NotNull
    @Override
    public Object evaluate(float fraction, @NotNull Object startValue, @NotNull Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        // x and y blend independently: fraction 0.4 from (0, 10) to (10, 0) gives (4, 6).
        return new PointF(start.x + (end.x - start.x) * fraction, start.y + (end.y - start.y) * fraction);
    }

    static {
        PointFEvaluator instance = new PointFEvaluator();
        INSTANCE = instance;
    }
}
