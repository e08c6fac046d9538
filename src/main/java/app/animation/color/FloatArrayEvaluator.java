/*
 * Interpolates float arrays linearly, element by element; INSTANCE is the evaluator the type
 * registry maps to float[].
 */
package app.animation.color;

import android.animation.TypeEvaluator;

import org.jetbrains.annotations.NotNull;

public final class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    @NotNull
    public static final FloatArrayEvaluator INSTANCE;

    @NotNull
    @Override
    public float[] evaluate(float fraction, @NotNull float[] startValue, @NotNull float[] endValue) {
        // The length comes from startValue, so endValue needs at least as many elements. Example:
        // fraction 0.25 from {0, 8} to {4, 0} gives {1, 6}.
        float[] result = new float[startValue.length];

        for(int i = 0; i < result.length; ++i) {
            result[i] = startValue[i] + (endValue[i] - startValue[i]) * fraction;
        }

        return result;
    }

    static {
        FloatArrayEvaluator instance = new FloatArrayEvaluator();
        INSTANCE = instance;
    }
}
