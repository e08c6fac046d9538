/*
 * Bundles the per-view animation descriptions with one duration and one interpolator. For each
 * tab, the tab configurer builds one ViewAnimator per entry of viewInfos and gives each of them
 * this duration and interpolator.
 */
package app.animation.color;

import android.view.animation.Interpolator;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AnimationSpec {

    public final List<ViewAnimationInfo<?, ?>> viewInfos;
    public final long duration;
    public final Interpolator interpolator;

    public AnimationSpec(@NotNull List<? extends ViewAnimationInfo<?, ?>> infoSet, long duration, @NotNull Interpolator interpolator) {
        super();
        this.viewInfos = (List) infoSet;
        this.duration = duration;
        this.interpolator = interpolator;
    }
}
