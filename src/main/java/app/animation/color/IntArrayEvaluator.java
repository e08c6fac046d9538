/*
 * Interpolates int arrays element by element; INSTANCE is the evaluator the type registry maps to
 * int[].
 */
package app.animation.color;

import android.animation.TypeEvaluator;

import org.jetbrains.annotations.NotNull;

public final class IntArrayEvaluator implements TypeEvaluator<int[]> {
    @NotNull
    public static final IntArrayEvaluator INSTANCE;

    @NotNull
    @Override
    public int[] evaluate(float fraction, @NotNull int[] startValue, @NotNull int[] endValue) {
        int[] result = new int[startValue.length];

        for(int i = 0; i < result.length; ++i) {
            // The blend is computed in float and cast back, which truncates toward zero. At
            // fraction 0.5, 0 to 3 gives 1 and 0 to -3 gives -1. endValue needs at least
            // startValue's length.
            result[i] = (int)((float)startValue[i] + (float)(endValue[i] - startValue[i]) * fraction);
        }

        return result;
    }

    static {
        IntArrayEvaluator instance = new IntArrayEvaluator();
        INSTANCE = instance;
    }
}
