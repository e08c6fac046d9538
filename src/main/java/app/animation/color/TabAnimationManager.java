/*
 * Drives per-tab view animations from a TabLayout paired with a ViewPager2. attach hands
 * tabConfigurer to a TabLayoutMediator, which configures each tab. For every tab, the configurer
 * inflates the custom view, lets the caller's binder fill it, builds one ViewAnimator per entry of
 * the AnimationSpec and stores them in tabAnimations under the tab position. After that,
 * TabSelectionListener plays a tab's animators forward on select and backward on unselect, while
 * PageChangeListener seeks the animators of the two visible tabs to scroll fractions. Both paths
 * only read tabAnimations, so positions that were never configured are skipped.
 */
package app.animation.color;

import android.util.SparseArray;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;

public final class TabAnimationManager {

    /**
     * Stays null until attach runs.
     */
    @Nullable
    public TabLayoutMediator mediator;

    /**
     * Held weakly so the manager does not keep the tab strip or the pager alive; both references
     * are null before attach.
     */
    public WeakReference<TabLayout> tabLayout;

    public WeakReference<ViewPager2> viewPager;

    public final AnimationSpec animationInfoSet;

    public final int tabViewId;

    /**
     * Maps each tab position to its animators; onConfigureTab writes it, and setTabSelected and
     * setTabScrollFraction read it.
     */
    public SparseArray<TabAnimations> tabAnimations;

    @NotNull
    public final PageChangeListener pageChangeListener;

    @NotNull
    public final TabSelectionListener tabSelectedListener;

    @NotNull
    public final TabViewConfigurer tabConfigurer;

    /**
     * Turns selection changes into StartAnimationAction runs: a newly selected tab plays forward,
     * the tab left behind plays backward, and reselecting a tab changes nothing.
     */
    public static final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
        public final TabAnimationManager manager;

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab != null) {
                int position = tab.getPosition();
                setTabSelected(this.manager, position, false);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab != null) {
                int position = tab.getPosition();
                setTabSelected(this.manager, position, true);
            }
        }

        public TabSelectionListener(@NotNull TabAnimationManager manager) {
            super();
            this.manager = manager;
        }
    }

    public static final class TabViewConfigurer implements TabLayoutMediator.TabConfigurationStrategy {
        public final TabAnimationManager manager;
        public final int tabId;
        public final Function3<TabLayout.Tab, View, Integer, Unit> binder;

        @Override
        public void onConfigureTab(@NotNull TabLayout.Tab tab, int position) {
            // Must run before reading tab.getCustomView(), which is checked for null next.
            tab.setCustomView(this.tabId);
            View root = tab.getCustomView();
            if (root == null) {
                String message = "Required value was null.".toString();
                throw new IllegalArgumentException(message);
            }
            this.binder.invoke(tab, root, position);
            // One animator for each configured view inside the tab
            AnimationSpec animationInfoSet = this.manager.animationInfoSet;
            Iterable<ViewAnimationInfo<?, ?>> infoSet = animationInfoSet.viewInfos;
            // The list is presized to the number of infos, or to 10 when infoSet is not a
            // Collection.
            ArrayList<ViewAnimator<?, ?>> infoList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(infoSet, 10));
            for (ViewAnimationInfo<?, ?> info : infoSet) {
                // Views are looked up inside this tab's own root, so each tab's animators bind to
                // that tab's views even though every tab uses the same ids.
                View view = root.findViewById(info.viewId);
                infoList.add(new ViewAnimator(root, view, info.animationInfo, animationInfoSet.duration,
                        animationInfoSet.interpolator));
            }
            TabAnimations animations = new TabAnimations(infoList);
            // put replaces any earlier entry for this position, so configuring a tab again drops
            // its old animators.
            this.manager.tabAnimations.put(position, animations);
            // Fresh animators are seeked to fraction 0, their start state, before any scroll or
            // selection reaches them.
            setTabScrollFraction(this.manager, position, 0.0F);
        }

        public TabViewConfigurer(@NotNull TabAnimationManager manager, int tabId,
                @NotNull Function3<? super TabLayout.Tab, ? super View, ? super Integer, Unit> binder) {
            super();
            this.manager = manager;
            this.tabId = tabId;
            this.binder = (Function3) binder;
        }
    }

    public static final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        public final TabAnimationManager manager;
        /**
         * These hold ViewPager2 scroll states (0 idle, 1 dragging, 2 settling); previousState is
         * the state before the latest change.
         */
        public int scrollState;
        public int previousState;

        @Override
        public void onPageScrollStateChanged(int state) {
            this.previousState = this.scrollState;
            this.scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Settling that was not started by a drag is ignored
            boolean isManual;
            // A drag that is then released goes 1 then 2, so previousState is 1 and scrolling is
            // still tracked. A smooth programmatic page change goes 0 then 2 and is skipped.
            if (this.scrollState == 2 && this.previousState != 1) {
                isManual = false;
            } else {
                isManual = true;
            }

            if (isManual) {
                // position is the left page of the visible pair. At offset 0.3, that page's tab is
                // seeked to 0.7 and the tab at position + 1 to 0.3.
                setTabScrollFraction(this.manager, position, 1 - positionOffset);
                // At offset 0 the page is fully shown, so its tab gets 1 and the left neighbour is
                // reset to 0. At position 0 that neighbour is -1, which has no entry.
                if (positionOffset == 0.0F) {
                    setTabScrollFraction(this.manager, position - 1, positionOffset);
                } else {
                    setTabScrollFraction(this.manager, position + 1, positionOffset);
                }
            }
        }

        public PageChangeListener(@NotNull TabAnimationManager manager) {
            super();
            this.manager = manager;
        }
    }

    /**
     * Looks up the tab's animators by position; a missing entry does nothing. Animators whose
     * weakly held view is gone are skipped, and each remaining one runs through runOn with its
     * view.
     */
    public static final void setTabSelected(@NotNull TabAnimationManager manager, int position,
            boolean forward) {
        TabAnimations animations;
        animations = manager.tabAnimations.get(position);
        if (animations != null) {
            Iterator<ViewAnimator<?, ?>> iterator = animations.animations.iterator();

            while (iterator.hasNext()) {
                ViewAnimator<?, ?> animator = iterator.next();
                View view = (View) animator.viewRef.get();
                if (view != null) {
                    animator.runOn(view, new StartAnimationAction(animator, forward));
                }
            }
        }
    }

    /**
     * Uses the same lookup and skipping as setTabSelected, but each animator is seeked to the
     * fraction instead of played.
     */
    public static final void setTabScrollFraction(@NotNull TabAnimationManager manager, int position,
            float fraction) {
        TabAnimations animations;
        animations = manager.tabAnimations.get(position);
        if (animations != null) {
            Iterator<ViewAnimator<?, ?>> iterator = animations.animations.iterator();

            while (iterator.hasNext()) {
                final ViewAnimator<?, ?> animator = iterator.next();
                View view = (View) animator.viewRef.get();
                if (view != null) {
                    animator.runOn(view, new SetAnimationFractionAction(animator, fraction));
                }
            }
        }
    }

    /**
     * Links the tab strip to the pager through a TabLayoutMediator whose tabs tabConfigurer builds,
     * then lets tab selection and page scrolling drive the tabs' animations.
     */
    public final void attach(@NotNull TabLayout tabLayout, @NotNull ViewPager2 viewPager) {
        this.tabLayout = new WeakReference<>(tabLayout);
        this.viewPager = new WeakReference<>(viewPager);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, this.tabConfigurer);
        this.mediator = tabLayoutMediator;
        // The mediator creates the tabs, running onConfigureTab for each, before the listeners
        // below are registered, so that initial setup reaches neither listener.
        tabLayoutMediator.attach();
        tabLayout.addOnTabSelectedListener(this.tabSelectedListener);
        viewPager.registerOnPageChangeCallback(this.pageChangeListener);
    }

    public TabAnimationManager(@NotNull AnimationSpec animationInfoSet, int tabViewId,
            @NotNull Function3<? super TabLayout.Tab, ? super View, ? super Integer, Unit> binder) {
        super();
        this.animationInfoSet = animationInfoSet;
        this.tabViewId = tabViewId;
        this.tabAnimations = new SparseArray();
        // The listeners and the configurer are each created once per manager, so attach always
        // registers these same instances.
        this.pageChangeListener = new PageChangeListener(this);
        this.tabSelectedListener = new TabSelectionListener(this);
        this.tabConfigurer = new TabViewConfigurer(this, tabViewId, binder);
    }
}
