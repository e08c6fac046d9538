package app.ui.listener;

import android.animation.Animator;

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
        this.viewPager.endFakeDrag();
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    // Starts a fake drag so the animation can drive the pager.
    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        this.viewPager.beginFakeDrag();
    }
}
