/*
 * Pairs a view id with that view's animation. The tab configurer finds the id inside each tab's
 * inflated custom view and builds one ViewAnimator from animationInfo.
 */
package app.animation.color;

import android.view.View;

import androidx.annotation.IdRes;

import org.jetbrains.annotations.NotNull;

public final class ViewAnimationInfo<T extends View, V> {

    @IdRes
    public final int viewId;

    public final AnimationInfo<T, V> animationInfo;

    public ViewAnimationInfo(@IdRes int viewId, @NotNull AnimationInfo<T, V> animationInfo) {
        super();
        this.viewId = viewId;
        this.animationInfo = animationInfo;
    }

}
