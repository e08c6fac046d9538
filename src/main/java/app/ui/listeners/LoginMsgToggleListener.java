/*
 * Toggles the login explanation panel on the home screen and swaps the arrow drawn at the end of
 * its switch text to match. Each click looks the views up again through getView() and flips the
 * panel between VISIBLE and GONE.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import renlalio.instagramdownloader.insta.video.downloader.R;

public final class LoginMsgToggleListener implements View.OnClickListener {

    public LoginMsgToggleListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment homeFragment = this.homeFragment;
        int defaultIndex = HomeFragment.DEFAULT_INDEX;
        View view = homeFragment.getView();
        // Only VISIBLE counts as open; GONE or INVISIBLE both take the show path below. A null
        // fragment view makes the cast expression null and the call on it throws.
        if (((LinearLayout)
                (view == null ? null :
                        view.findViewById(R.id.txt_loginmsg)))
                .getVisibility() == View.VISIBLE) {
            View view2 = homeFragment.getView();
            ((LinearLayout) (view2 == null ? null :
                    view2.findViewById(R.id.txt_loginmsg)))
                    .setVisibility(View.GONE);
            // The drop-down arrow at the end side marks the collapsed state; the early return
            // keeps the show branch from undoing the hide.
            View view3 = homeFragment.getView();
            ((TextView) (
                    view3 == null ? null : view3.findViewById(
                            R.id.btn_whyneedlogin_switch)))
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(homeFragment.requireContext(),
                                    R.drawable.ic_arrow_drop_down_24), null);
            return;
        }
        View view4 = homeFragment.getView();
        ((LinearLayout) (view4 == null ? null : view4.findViewById(R.id.txt_loginmsg)))
                .setVisibility(View.VISIBLE);
        // The expanded state shows the up arrow; the null drawables leave the start, top and
        // bottom positions empty.
        View view5 = homeFragment.getView();
        ((TextView) (view5 == null ? null : view5.findViewById(
                R.id.btn_whyneedlogin_switch)))
                .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(homeFragment.requireContext(),
                                R.drawable.ic_baseline_arrow_drop_up), null);
    }
    private final HomeFragment homeFragment;
}
