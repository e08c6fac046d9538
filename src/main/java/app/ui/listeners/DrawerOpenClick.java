/*
 * Click handler that opens the start drawer of the main activity's drawer layout from the home
 * fragment.
 */
package app.ui.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerOpenClick implements View.OnClickListener {
    public final HomeFragment fragment;

    public DrawerOpenClick(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        int defaultIndex = HomeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        // A fragment detached from its activity gets null here, and the tap is ignored.
        if (activity != null) {
            // The cast assumes the host activity is MainActivity; any other host throws
            // ClassCastException.
            DrawerLayout layout = (DrawerLayout) ((MainActivity) activity).findViewById(R.id.drawerLayout);
            // 8388611 is Gravity.START: open the start drawer
            // A layout without a start drawer throws IllegalArgumentException instead of ignoring
            // the tap.
            layout.openDrawer(8388611);
        }
    }
}
