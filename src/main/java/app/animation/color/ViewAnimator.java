/*
 * Builds an ObjectAnimator once, on first demand, and caches it. The animator takes one view's
 * property through the AnimationInfo's start value, its key frames and its end value. The views
 * are held through weak references, so this object alone does not keep them from being collected.
 * The values are computed on the first getAnimator call, and runOn is there to delay that call
 * until layout. Only the forward interpolator is set on the animator; the reverse one is kept here
 * for runs toward fraction 0.
 */
package app.animation.color;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Animates one view of one tab between the start value (fraction 0, tab not selected) and the end
 * value (fraction 1, tab selected) of its AnimationInfo. The values are read from the view when the
 * animator is first needed, which runOn delays until the view has been laid out.
 */
public final class ViewAnimator<T extends View, V> {

    /** The tab's root view, which holds the animated view. */
    public final WeakReference<View> rootRef;
    /**
     * This can hold null, because the constructor accepts a null view.
     */
    public final WeakReference<View> viewRef;
    public final AnimationInfo<T, V> animationInfo;
    public final long duration;
    public final TimeInterpolator forwardInterpolator;
    /** Mirrors the forward curve, for runs toward the start values. */
    public final TimeInterpolator reverseInterpolator;
    /**
     * This is the cache for getAnimator. Once set it is never replaced, so later changes to the
     * view's size do not change the values already captured.
     */
    @Nullable
    private ValueAnimator animator;

    public ViewAnimator(@NotNull View root, @Nullable View view, @NotNull AnimationInfo<T, V> animationInfo,
            long duration, @NotNull TimeInterpolator interpolator) {
        super();
        this.rootRef = new WeakReference<>(root);
        this.viewRef = new WeakReference<>(view);
        this.animationInfo = animationInfo;
        this.duration = duration;
        this.forwardInterpolator = interpolator;
        this.reverseInterpolator = new ReverseInterpolator(interpolator);
    }

    /**
     * Built once, from the view's values at that moment: the start at fraction 0, the key frames at
     * their fractions and the end at fraction 1.
     */
    @NotNull
    public final ValueAnimator getAnimator() {
        ValueAnimator current = this.animator;
        if (current != null) {
            return current;
        }
        // The value functions receive whatever the reference holds at this moment, null included.
        View view = this.viewRef.get();
        AnimationInfo<T, V> info = this.animationInfo;
        List<Keyframe> frames = new ArrayList<>();
        // The keyframe list runs as the start at 0, then the key frames in their list order, then
        // the end at 1.
        frames.add(Keyframe.ofObject(0.0F, info.start.invoke(view)));
        for (Pair<Float, Function1<View, V>> keyFrame : info.keyFrames) {
            frames.add(Keyframe.ofObject(keyFrame.getFirst(), keyFrame.getSecond().invoke(view)));
        }
        frames.add(Keyframe.ofObject(1.0F, info.end.invoke(view)));
        // Passing a Property makes the animator write values through that Property's set method
        // rather than through a setter looked up by name.
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(info.property, frames.toArray(new Keyframe[0]));
        // Object keyframes need an evaluator for their value type, and this uses the one
        // AnimationBuilder.build picked from the registry.
        holder.setEvaluator(info.evaluator);
        ObjectAnimator created = ObjectAnimator.ofPropertyValuesHolder(view, holder);
        created.setDuration(this.duration);
        created.setInterpolator(this.forwardInterpolator);
        this.animator = created;
        return created;
    }

    @NotNull
    public static ValueAnimator animatorOf(@NotNull ViewAnimator<?, ?> viewAnimator) {
        // This delegates to getAnimator, so it also builds and caches the animator on the first
        // call.
        return viewAnimator.getAnimator();
    }

    /**
     * Runs the action now when the view is laid out, otherwise once after its next layout, so the
     * values are read from real sizes.
     */
    public final void runOn(@NotNull final View view, @NotNull final Function0<?> action) {
        // isLayoutRequested catches a view that was laid out once but is waiting for a new layout,
        // whose sizes may be out of date.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            action.invoke();
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                // The listener removes itself before running the action, so the action runs once
                // even when the view is laid out again.
                v.removeOnLayoutChangeListener(this);
                action.invoke();
            }
        });
    }
}
