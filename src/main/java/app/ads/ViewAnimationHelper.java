/*
 * Animates a view toward a target visibility with a slide or fade chosen by name. The visibility
 * is then applied either immediately or when the animation ends.
 */
package app.ads;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import kotlin.jvm.internal.Intrinsics;

public final class ViewAnimationHelper {
    public static final void animateVisibility(int duration, View view, final int visibility, final boolean deferVisibility, String animType) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(animType, "animType");
        // Nothing runs when the view is already at the target visibility, so repeated calls do not
        // restart the animation.
        if (view.getVisibility() == visibility) {
            return;
        }
        Animation animation;
        // Names must match exactly, including the space in "fade in" and "fade out". Slides use
        // the view's current size in pixels: for a view 200 px tall, "bottomSlideDown" moves it
        // from its place to 200 px below.
        if (Intrinsics.areEqual(animType, "bottomSlideDown")) {
            animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) view.getHeight());
        } else if (Intrinsics.areEqual(animType, "bottomSlideUp")) {
            animation = new TranslateAnimation(0.0F, 0.0F, (float) view.getHeight(), 0.0F);
        } else if (Intrinsics.areEqual(animType, "topSlideDown")) {
            animation = new TranslateAnimation(0.0F, 0.0F, (float) (-view.getHeight()), 0.0F);
        } else if (Intrinsics.areEqual(animType, "topSlideUp")) {
            animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) (-view.getHeight()));
        } else if (Intrinsics.areEqual(animType, "endSlideLeft")) {
            animation = new TranslateAnimation((float) view.getWidth(), 0.0F, 0.0F, 0.0F);
        } else if (Intrinsics.areEqual(animType, "endSlideRight")) {
            animation = new TranslateAnimation(0.0F, (float) view.getWidth(), 0.0F, 0.0F);
        } else if (Intrinsics.areEqual(animType, "fade in")) {
            animation = new AlphaAnimation(0.0F, 1.0F);
        } else if (Intrinsics.areEqual(animType, "fade out")) {
            animation = new AlphaAnimation(1.0F, 0.0F);
        } else {
            // Any other name gives a translation of zero everywhere, so only the timing and the
            // visibility change take effect.
            animation = new TranslateAnimation(0, 0.0F, 0, 0.0F, 0, 0.0F, 0, 0.0F);
        }

        // Duration is in milliseconds.
        animation.setDuration((long) duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                if (deferVisibility) {
                    view.setVisibility(visibility);
                }

            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        // With deferVisibility false, the view takes its new visibility before the animation
        // starts, which suits showing it. With true, it keeps its old visibility until
        // onAnimationEnd, so a view being hidden stays visible while it slides or fades out.
        if (!deferVisibility) {
            view.setVisibility(visibility);
        }

        view.startAnimation(animation);
    }

}
