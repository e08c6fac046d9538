/*
 * Interpolates Rect values edge by edge and returns a new Rect, leaving both inputs unchanged;
 * INSTANCE is the evaluator the registry maps to Rect.
 */
package app.animation.color;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

import org.jetbrains.annotations.NotNull;

public final class RectEvaluator implements TypeEvaluator {
    @NotNull
    public static final RectEvaluator INSTANCE;

    @NotNull
    @Override
    public Object evaluate(float fraction, @NotNull Object startValue, @NotNull Object endValue) {
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;
        // Each edge adds its float-scaled difference cast to int, which truncates toward zero:
        // left 0 to 10 at fraction 0.25 gives 2, not 2.5.
        return new Rect(start.left + (int) ((float) (end.left - start.left) * fraction), start.top + (int) ((float) (end.top - start.top) * fraction), start.right + (int) ((float) (end.right - start.right) * fraction), start.bottom + (int) ((float) (end.bottom - start.bottom) * fraction));
    }

    static {
        RectEvaluator instance = new RectEvaluator();
        INSTANCE = instance;
    }
}
