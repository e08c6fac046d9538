/*
 * Seeks a ViewAnimator's animator to a fixed point of its timeline and is packaged as a Kotlin
 * Function0 for the tab manager's scroll tracking. It returns Unit because the lambda interface
 * requires a value.
 */
package app.animation.color;

import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SetAnimationFractionAction extends Lambda implements Function0 {

    public final ViewAnimator<?, ?> animation;
    public final float fraction;

    @NotNull
    @Override
    public Object invoke() {
        // A running playback is ended first so that it does not go on advancing past the fraction
        // set below.
        if (ViewAnimator.animatorOf(this.animation).isRunning()) {
            ViewAnimator.animatorOf(this.animation).end();
        }

        ViewAnimator<?, ?> animation = this.animation;
        float fraction = this.fraction;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            animation.getAnimator().setCurrentFraction(fraction);
        } else {
            // Before API 22 there is no setCurrentFraction, so the fraction becomes a play time: a
            // 300 ms duration at fraction 0.5 seeks to 150 ms.
            float playTime = (float) animation.getAnimator().getDuration() * fraction;
            animation.getAnimator().setCurrentPlayTime((long) playTime);
        }

        return Unit.INSTANCE;
    }

    public SetAnimationFractionAction(@NotNull ViewAnimator<?, ?> animation, float fraction) {
        super(0);
        this.animation = animation;
        this.fraction = fraction;
    }
}
