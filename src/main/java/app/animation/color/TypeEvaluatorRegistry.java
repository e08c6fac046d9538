/*
 * Maps canonical Java type names to the TypeEvaluator used for values of that type, and builds a
 * readable list of those names. Both are filled once in the static initializer.
 */
package app.animation.color;

import android.animation.TypeEvaluator;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class TypeEvaluatorRegistry {

    public static final Map<String, TypeEvaluator<?>> evaluators;
    public static final String supportedTypes;

    static {
        Class intArrayClass = int[].class;
        Class floatArrayClass = float[].class;
        // Keys are canonical names such as "int", "java.lang.Integer", "int[]" and
        // "android.graphics.Rect"; both int forms map to ArgbColorEvaluator.
        Pair[] pairs = new Pair[] {
            new Pair<>(int.class.getCanonicalName(), ArgbColorEvaluator.INSTANCE),
            new Pair<>(Integer.class.getCanonicalName(), ArgbColorEvaluator.INSTANCE),
            new Pair<>(float.class.getCanonicalName(), FloatEvaluatorWrapper.INSTANCE),
            new Pair<>(Float.class.getCanonicalName(), FloatEvaluatorWrapper.INSTANCE),
            new Pair<>(intArrayClass.getCanonicalName(), IntArrayEvaluator.INSTANCE),
            new Pair<>(intArrayClass.getCanonicalName(), IntArrayEvaluator.INSTANCE),
            new Pair<>(floatArrayClass.getCanonicalName(), FloatArrayEvaluator.INSTANCE),
            new Pair<>(floatArrayClass.getCanonicalName(), FloatArrayEvaluator.INSTANCE),
            new Pair<>(PointF.class.getCanonicalName(), PointFEvaluator.INSTANCE),
            new Pair<>(Rect.class.getCanonicalName(), RectEvaluator.INSTANCE),
            new Pair<>(ColorStateList.class.getCanonicalName(), ColorStateListEvaluator.INSTANCE)
        };
        // LinkedHashMap keeps insertion order, so names appear in the order above. A key that
        // repeats collapses into one entry, leaving fewer keys than the 11 pairs.
        Map map = new LinkedHashMap<>(MapsKt.mapCapacity(11));
        for (int i = 0; i < 11; i++) {
            Pair pair = pairs[i];
            map.put(pair.getFirst(), pair.getSecond());
        }
        evaluators = map;
        // A limit of -1 disables truncation, so every key is joined, and the formatter tags the
        // int names; the text starts "int (ColorInt), java.lang.Integer (ColorInt), float".
        supportedTypes = CollectionsKt.joinToString(evaluators.keySet(), ", ", "", "", -1, "...",
                TypeNameFormatter.INSTANCE);
    }
}
