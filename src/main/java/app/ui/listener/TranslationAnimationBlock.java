package app.ui.listener;

import android.util.Property;
import android.view.View;

import app.animation.color.AnimationBuilder;

import unnamed.AnimationValueLambdas;

/**
 * Shared instance with no state. It sets an AnimationBuilder to animate a view's vertical
 * translation from AnimationValueLambdas.START to END.
 */
public final class TranslationAnimationBlock extends m.t.c.i_2 implements m.t.b.l_2 {
    public static final TranslationAnimationBlock instance = new TranslationAnimationBlock();

    public TranslationAnimationBlock() {
        super(1);
    }

    @Override // m.t.b.l_2
    public Object k(Object obj) {
        AnimationBuilder animationBuilder2 = (AnimationBuilder) obj;
        Property<View, Float> property = View.TRANSLATION_Y;
        animationBuilder2.setProperty(property);
        animationBuilder2.setStartValue(AnimationValueLambdas.START);
        animationBuilder2.setEndValue(AnimationValueLambdas.END);
        return m.n_2.a;
    }
}
