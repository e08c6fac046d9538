/*
 * Accumulates per-view animation entries and packs them, together with the shared duration and
 * interpolator, into an AnimationSpec. Each addViewInfo call builds its entry at once, so a block
 * that leaves a field unset makes that call throw rather than build. Calls can be chained, and
 * entries keep the order in which they were added.
 */
package app.animation.color;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.IdRes;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the AnimationSpec that TabAnimationManager gives every tab: one entry per view id, each
 * set up by a block that configures an AnimationBuilder. All entries share one duration and
 * interpolator.
 */
public final class AnimationInfoSetBuilder {

    public final List<ViewAnimationInfo<?, ?>> viewInfos = new ArrayList<>();
    /**
     * This is in milliseconds, the unit ViewAnimator passes to setDuration; change it before
     * build, because build reads it only once.
     */
    public long duration = 300L;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();

    @NotNull
    public final AnimationInfoSetBuilder addViewInfo(@IdRes int viewId, @NotNull Function1<? super AnimationBuilder, ?> block) {
        AnimationBuilder builder = new AnimationBuilder();
        block.invoke(builder);
        this.viewInfos.add(new ViewAnimationInfo(viewId, builder.build()));
        return this;
    }

    @NotNull
    public final AnimationSpec build() {
        return new AnimationSpec(this.viewInfos, this.duration, this.interpolator);
    }
}
