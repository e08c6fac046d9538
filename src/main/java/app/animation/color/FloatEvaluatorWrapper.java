/*
 * Exposes the platform FloatEvaluator through a raw TypeEvaluator so it can sit in the registry's
 * map beside the other evaluators. Every call delegates to one shared FloatEvaluator.
 */
package app.animation.color;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

import org.jetbrains.annotations.NotNull;

public final class FloatEvaluatorWrapper implements TypeEvaluator {
    @NotNull
    public static final FloatEvaluatorWrapper INSTANCE;
    public static final FloatEvaluator floatEvaluator;

    @NotNull
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Float; for example, fraction 0.5 from 2f to 4f returns 3f.
        Float result = floatEvaluator.evaluate(fraction, (Float) startValue, (Float) endValue);
        return result;
    }

    static {
        FloatEvaluatorWrapper instance = new FloatEvaluatorWrapper();
        INSTANCE = instance;
        floatEvaluator = new FloatEvaluator();
    }

}
