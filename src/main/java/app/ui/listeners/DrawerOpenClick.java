package app.ui.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

public final class DrawerOpenClick implements View.OnClickListener {
    public final HomeFragment fragment;

    public DrawerOpenClick(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        e.n.c.m_2 fragment = this.fragment;
        int defaultIndex = HomeFragment.DEFAULT_INDEX;
        m.t.c.h_2.e(fragment, "this$0");
        e.n.c.p_2 activity = fragment.q();
        // With no attached activity the tap does nothing.
        if (activity != null) {
            // The cast requires the host activity to be MainActivity.
            DrawerLayout layout = (DrawerLayout) ((MainActivity) activity).findViewById(R.id.drawerLayout);
            // 8388611 is Gravity.START: open the start drawer
            View drawerView = layout.e(8388611);
            // A layout without a start drawer throws IllegalArgumentException instead of ignoring
            // the tap.
            if (drawerView == null) {
                throw new IllegalArgumentException(g.b.b.a.a.p("No drawer view found with gravity ")
                        .append(DrawerLayout.j(8388611)).toString());
            }
            layout.p(drawerView, true);
        }
    }
}
