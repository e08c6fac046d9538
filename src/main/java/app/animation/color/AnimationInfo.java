/*
 * Describes how one view property animates: property is where each value is written, evaluator
 * blends two values of type V, start and end compute the end-point values from a given View, and
 * keyFrames lists extra (fraction, value function) pairs. The constructor accepts wider wildcard
 * types and stores them as the field types through unchecked raw casts.
 */
package app.animation.color;

import android.animation.TypeEvaluator;
import android.util.Property;
import android.view.View;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class AnimationInfo<T extends View, V> {

    public final Property<? super T, V> property;
    public final TypeEvaluator<V> evaluator;
    public final Function1<View, V> start;
    public final Function1<View, V> end;
    public final List<Pair<Float, Function1<View, V>>> keyFrames;

    public AnimationInfo(
            @NotNull Property<? super T, V> property,
            @NotNull TypeEvaluator<V> evaluator,
            @NotNull Function1<? super View, ? extends V> start,
            @NotNull Function1<? super View, ? extends V> end,
            @NotNull List<? extends Pair<Float, ? extends Function1<? super View, ? extends V>>> keyFrames) {

        super();
        this.property = property;
        this.evaluator = evaluator;
        this.start = (Function1) start;
        this.end = (Function1) end;
        this.keyFrames = (List) keyFrames;
    }
}
