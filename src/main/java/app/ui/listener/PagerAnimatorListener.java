package app.ui.listener;

import android.animation.Animator;
import android.os.SystemClock;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerAnimatorListener implements Animator.AnimatorListener {
    public final ViewPager2 viewPager;

    public PagerAnimatorListener(ViewPager2 viewPager2) {
        this.viewPager = viewPager2;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    // Ends the fake drag started in onAnimationStart and lets the pager settle on a page.
    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        e.c0.c.d_2 drag = this.viewPager.r;
        e.c0.c.f_2 scrollAdapter = drag.b;
        // With this flag clear, the whole end handler does nothing.
        boolean fakeDragging = scrollAdapter.m;
        if (fakeDragging) {
            boolean z = true;
            if (scrollAdapter.f != 1) {
                z = false;
            }
            if (!z || fakeDragging) {
                // Clearing the flag first means a repeated end event falls through the outer
                // check.
                scrollAdapter.m = false;
                scrollAdapter.h();
                e.c0.c.f_2.a values = scrollAdapter.g;
                // When values.c is 0 the pager settles on values.a, calling c only if it differs
                // from scrollAdapter.h; otherwise d(2) is called instead.
                if (values.c == 0) {
                    int position = values.a;
                    if (position != scrollAdapter.h) {
                        scrollAdapter.c(position);
                    }
                    scrollAdapter.d(0);
                    scrollAdapter.f();
                } else {
                    scrollAdapter.d(2);
                }
            }
            VelocityTracker velocityTracker = drag.d;
            // Units of 1000 give pixels per second, capped at drag.e, which onAnimationStart sets
            // to the scaled maximum fling velocity.
            velocityTracker.computeCurrentVelocity(1000, drag.e);
            int xVelocity = (int) velocityTracker.getXVelocity();
            int yVelocity = (int) velocityTracker.getYVelocity();
            // When the check on these velocities fails, the pager snaps: it scrolls by the
            // distance to the snap view only if that distance is nonzero on some axis.
            if (!drag.c.H(xVelocity, yVelocity)) {
                ViewPager2 viewPager2 = drag.a;
                View snapView = viewPager2.o.c(viewPager2.k);
                if (snapView != null) {
                    int[] distance = viewPager2.o.b(viewPager2.k, snapView);
                    if (distance[0] != 0 || distance[1] != 0) {
                        viewPager2.n.m0(distance[0], distance[1]);
                    }
                }
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    // Starts a fake drag so the animation can drive the pager.
    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        e.c0.c.d_2 drag = this.viewPager.r;
        boolean z = true;
        // Setup is skipped entirely when drag.b.f is 1; the end handler tests the same value.
        if (drag.b.f != 1) {
            z = false;
        }
        if (!z) {
            drag.g = 0;
            drag.f = 0;
            drag.h = SystemClock.uptimeMillis();
            VelocityTracker velocityTracker = drag.d;
            // The tracker and its velocity cap are obtained once, then cleared and reused on later
            // starts.
            if (velocityTracker == null) {
                drag.d = VelocityTracker.obtain();
                drag.e = ViewConfiguration.get(drag.a.getContext()).getScaledMaximumFlingVelocity();
            } else {
                velocityTracker.clear();
            }
            e.c0.c.f_2 scrollAdapter = drag.b;
            scrollAdapter.e_4 = 4;
            scrollAdapter.g(true);
            if (!drag.b.e()) {
                drag.c.t0();
            }
            // The start time saved in drag.h above is passed here together with zero offsets.
            drag.a(drag.h, 0, 0.0f, 0.0f);
        }
    }
}
