/*
 * Plays a ViewAnimator's animator forward or backward and is packaged as a Kotlin Function0. The
 * tab manager runs it when a tab is selected or unselected.
 */
package app.animation.color;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class StartAnimationAction extends Lambda implements Function0 {

    public final ViewAnimator<?, ?> animation;
    public final boolean forward;

    @NotNull
    @Override
    public Object invoke() {
        // Each direction installs its own interpolator before playing, so switching direction also
        // switches curve: forward sets forwardInterpolator, then start(); backward sets
        // reverseInterpolator, then reverse().
        if (this.forward) {
            this.animation.getAnimator().setInterpolator(this.animation.forwardInterpolator);
            this.animation.getAnimator().start();
        } else {
            this.animation.getAnimator().setInterpolator(this.animation.reverseInterpolator);
            this.animation.getAnimator().reverse();
        }

        return Unit.INSTANCE;
    }

    public StartAnimationAction(@NotNull ViewAnimator<?, ?> animation, boolean forward) {
        super(0);
        this.animation = animation;
        this.forward = forward;
    }
}
