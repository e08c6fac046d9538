/*
 * Click handler that shows or hides the login explanation panel of a LoginBottomSheet and swaps
 * the end drawable of the toggle text to match. The panel's current visibility is the only state:
 * each click reads it and writes the opposite.
 */
package app.ui.sheets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import renlalio.instagramdownloader.insta.video.downloader.R;
import androidx.core.content.ContextCompat;

public final class LoginMessageToggleListener implements View.OnClickListener {
    public final LoginBottomSheet fragment;

    public LoginMessageToggleListener(LoginBottomSheet loginBottomSheet) {
        this.fragment = loginBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        LoginBottomSheet this$0 = this.fragment;

        // Toggles the login explanation and flips the arrow icon
        View view2 = this$0.getView();
        // Visibility 0 is View.VISIBLE. A visible panel is set to 8 (View.GONE) with a down arrow.
        // Any other state, INVISIBLE included, becomes visible with an up arrow.
        if (((LinearLayout) (view2 == null ? null : view2.findViewById(R.id.txt_loginmsg))).getVisibility() == 0) {
            View view3 = this$0.getView();
            ((LinearLayout) (view3 == null ? null : view3.findViewById(R.id.txt_loginmsg))).setVisibility(8);
            View view4 = this$0.getView();
            ((TextView) (view4 == null ? null : view4.findViewById(R.id.btn_whyneedlogin_switch))).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this$0.requireContext(), R.drawable.ic_arrow_drop_down_24), null);
            // Returning here keeps the show branch below from undoing the hide.
            return;
        }
        View view5 = this$0.getView();
        ((LinearLayout) (view5 == null ? null : view5.findViewById(R.id.txt_loginmsg))).setVisibility(0);
        View view6 = this$0.getView();
        ((TextView) (view6 == null ? null : view6.findViewById(R.id.btn_whyneedlogin_switch))).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this$0.requireContext(), R.drawable.ic_baseline_arrow_drop_up), null);
    }
}
