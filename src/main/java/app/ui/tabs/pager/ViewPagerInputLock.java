/*
 * Locks or unlocks user swiping on a ViewPager2 as it scrolls, based on the login state of a
 * StoryFragment.
 */
package app.ui.tabs.pager;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.listeners.StoryFragment;

// Enables or disables swiping depending on the scrolled page
public final class ViewPagerInputLock extends ViewPager2.OnPageChangeCallback {
    public final ViewPager2 pager;
    public final StoryFragment controller;

    public ViewPagerInputLock(ViewPager2 pager, StoryFragment controller) {
        super();
        this.pager = pager;
        this.controller = controller;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (position) {
            case 1:
                // On page 1, swiping is allowed only while the user is not logged in; page 0
                // always allows it, and any other position keeps the last setting. Position is the
                // left page of a scroll, so a drag between pages 0 and 1 reports 0.
                this.pager.setUserInputEnabled(!this.controller.isLoggedIn());
                break;

            case 0:
                this.pager.setUserInputEnabled(true);
                break;
        }
    }
}
