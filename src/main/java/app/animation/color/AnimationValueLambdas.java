/*
 * Both functions take the label view and return a TRANSLATION_Y in pixels. Because they read the
 * parent's height and the label's top, they give real values only after layout, which is why
 * ViewAnimator.runOn exists.
 */
package app.animation.color;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Start and end TRANSLATION_Y of a tab's label. Not selected (fraction 0), the label is moved just
 * below the tab's bottom edge, where the tab clips it away; selected (fraction 1), it is back at its
 * place at the bottom of the tab.
 */
public final class AnimationValueLambdas {
    /**
     * Example: a label with top 60 in a tab 80 high starts at 80 - 60 = 20, which puts its top
     * exactly on the tab's bottom edge.
     */
    public static final Function1<View, Float> START = view -> (float) (((View) view.getParent()).getHeight() - view.getTop());
    public static final Function1<View, Float> END = view -> 0.0F;

    private AnimationValueLambdas() {
    }
}
