/*
 * Scroll listener that shows the top separator view while the scroll view is away from the top and
 * hides it at the very top.
 */
package app.ui.listeners;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import renlalio.instagramdownloader.insta.video.downloader.R;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollSeparatorListener implements NestedScrollView.OnScrollChangeListener {
    public final HomeFragment fragment;

    public ScrollSeparatorListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Fragment homeFragment = this.fragment;
        int initialState = HomeFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        // Only scrollY is checked. At 0 the separator is hidden; any other value, such as 1 or
        // 250, shows it. The horizontal and old positions are ignored, and every scroll event sets
        // the visibility again.
        if (scrollY == 0) {
            View view = homeFragment.getView();
            (view == null ? null : view.findViewById(R.id.view_top_seperator)).setVisibility(View.GONE);
            return;
        }
        View view2 = homeFragment.getView();
        (view2 == null ? null : view2.findViewById(R.id.view_top_seperator)).setVisibility(View.VISIBLE);
    }
}
