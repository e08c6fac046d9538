/*
 * Both functions take the icon view and return a TRANSLATION_Y in pixels, worked out from the
 * laid-out heights of the icon and its parent, which must be a View.
 */
package app.animation.color;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Start and end TRANSLATION_Y of a tab's icon. Not selected (fraction 0), the icon sits at the
 * vertical centre of its tab; selected (fraction 1), it is back at its place at the top, above the
 * label.
 */
public final class AnimationValues {
    public static final Function1<View, Float> start = view -> {
        View tab = (View) view.getParent();
        // Example: a 24-high icon at top 8 in an 80-high tab gets (80 - 24) / 2 - 8 = 20, which
        // moves its top to 28 and centres it.
        return (tab.getHeight() - view.getHeight()) / 2.0F - view.getTop();
    };
    public static final Function1<View, Float> end = view -> 0.0F;

    private AnimationValues() {
    }
}
