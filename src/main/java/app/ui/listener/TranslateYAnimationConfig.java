/*
 * Shared, stateless configuration block that sets up an AnimationBuilder to animate
 * View.TRANSLATION_Y from AnimationValues.start to AnimationValues.end; the single instance can be
 * reused for every builder since invoke keeps no state.
 */
package app.ui.listener;

import android.view.View;

import app.animation.color.AnimationBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.animation.color.AnimationValues;

public final class TranslateYAnimationConfig extends Lambda<Unit> implements Function1<AnimationBuilder, Unit> {
    public static final TranslateYAnimationConfig instance = new TranslateYAnimationConfig();

    public TranslateYAnimationConfig() {
        // Arity 1: the block takes one argument, the builder.
        super(1);
    }

    @Override
    public Unit invoke(AnimationBuilder animationBuilder) {
        AnimationBuilder animationBuilder2 = animationBuilder;
        animationBuilder2.setProperty(View.TRANSLATION_Y);
        animationBuilder2.setStartValue(AnimationValues.start);
        animationBuilder2.setEndValue(AnimationValues.end);
        return Unit.INSTANCE;
    }
}
