/*
 * Kotlin one-argument function that sets up an AnimationBuilder to animate a view's vertical
 * translation between the START and END values from AnimationValueLambdas. The block holds no
 * state, so one shared static instance serves all callers.
 */
package app.ui.listener;

import android.util.Property;
import android.view.View;

import app.animation.color.AnimationBuilder;

import app.animation.color.AnimationValueLambdas;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TranslationAnimationBlock extends Lambda implements Function1 {
    public static final TranslationAnimationBlock instance = new TranslationAnimationBlock();

    public TranslationAnimationBlock() {
        // super(1) records the function's arity as one argument.
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        AnimationBuilder animationBuilder2 = (AnimationBuilder) obj;
        Property<View, Float> property = View.TRANSLATION_Y;
        animationBuilder2.setProperty(property);
        animationBuilder2.setStartValue(AnimationValueLambdas.START);
        animationBuilder2.setEndValue(AnimationValueLambdas.END);
        // The return value carries nothing; the block's work is done on the builder it receives.
        return Unit.INSTANCE;
    }
}
