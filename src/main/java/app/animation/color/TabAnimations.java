/*
 * Holds one tab's animators, one per ViewAnimationInfo. TabAnimationManager stores it under the
 * tab's position and iterates it on selection and scroll.
 */
package app.animation.color;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TabAnimations {

    public final List<ViewAnimator<?, ?>> animations;

    public TabAnimations(@NotNull List<? extends ViewAnimator<?, ?>> animationList) {
        super();
        this.animations = (List) animationList;
    }
}
