/*
 * Turns three fields, set one by one, into an AnimationInfo that ViewAnimator animates. The fields
 * are public and can also be set through the setters; the blocks given to
 * AnimationInfoSetBuilder.addViewInfo fill them in before build runs. The evaluator is looked up
 * under the canonical name of the property's value type, and the AnimationInfo it produces has no
 * key frames.
 */
package app.animation.color;

import android.animation.TypeEvaluator;
import android.util.Property;
import android.view.View;

import java.util.Collections;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Collects what one view's animation needs: the property, and the functions that give its start
 * and end values from the view. build() picks the evaluator for the property's type from
 * TypeEvaluatorRegistry.
 */
public final class AnimationBuilder<T extends View, V> {

    public Property<? super T, V> property;
    public Function1<? super View, ? extends V> startValue;
    public Function1<? super View, ? extends V> endValue;

    public final void setProperty(@NotNull Property<? super T, V> property) {
        this.property = property;
    }

    public final void setStartValue(@NotNull Function1<? super View, ? extends V> startValue) {
        this.startValue = startValue;
    }

    public final void setEndValue(@NotNull Function1<? super View, ? extends V> endValue) {
        this.endValue = endValue;
    }

    /**
     * Throws IllegalStateException when the property or a value is not set, and
     * IllegalArgumentException when the property's type has no evaluator.
     */
    @NotNull
    public final AnimationInfo<T, V> build() {
        if (this.property == null) {
            throw new IllegalStateException("Property property must be set");
        }
        if (this.startValue == null || this.endValue == null) {
            throw new IllegalStateException("Property startValue and endValue must be set");
        }
        // Example: View.TRANSLATION_Y is a Property<View, Float>, so the registry key looked up is
        // java.lang.Float.
        String typeName = this.property.getType().getCanonicalName();
        TypeEvaluator<V> evaluator = (TypeEvaluator<V>) TypeEvaluatorRegistry.evaluators.get(typeName);
        if (evaluator == null) {
            throw new IllegalArgumentException("No evaluator for type " + typeName + "; supported types: "
                    + TypeEvaluatorRegistry.supportedTypes);
        }
        // With an empty key-frame list, ViewAnimator's keyframes are only the start at fraction 0
        // and the end at fraction 1.
        return new AnimationInfo<>(this.property, evaluator, this.startValue, this.endValue, Collections.emptyList());
    }
}
