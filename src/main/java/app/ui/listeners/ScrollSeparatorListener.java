package app.ui.listeners;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import renlalio.instagramdownloader.insta.video.downloader.R;

public final class ScrollSeparatorListener implements NestedScrollView.b {
    public final HomeFragment fragment;

    public ScrollSeparatorListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void a(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        e.n.c.m_2 homeFragment = this.fragment;
        int initialState = HomeFragment.INITIAL_STATE;
        m.t.c.h_2.e(homeFragment, "this$0");
        // The top separator is hidden only at scrollY 0 and shown at any other offset.
        if (scrollY == 0) {
            View view = homeFragment.J;
            (view == null ? null : view.findViewById(R.id.view_top_seperator)).setVisibility(View.GONE);
            return;
        }
        View view2 = homeFragment.J;
        (view2 == null ? null : view2.findViewById(R.id.view_top_seperator)).setVisibility(View.VISIBLE);
    }
}
