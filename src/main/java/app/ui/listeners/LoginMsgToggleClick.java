/*
 * Click handler on the no-connection fragment that toggles the login message layout between shown
 * and gone on each tap.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import renlalio.instagramdownloader.insta.video.downloader.R;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class LoginMsgToggleClick implements View.OnClickListener {
    public final NoConnectionFragment fragment;

    public LoginMsgToggleClick(NoConnectionFragment noConnectionFragment) {
        this.fragment = noConnectionFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        int initialState = NoConnectionFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View view2 = this.fragment.getView();
        View view3 = null;
        // 0 is View.VISIBLE; any other state, including INVISIBLE, counts as hidden and is made
        // visible below.
        if (((LinearLayout) (view2 == null ? null : view2.findViewById(R.id.txt_loginmsg))).getVisibility() == 0) {
            View view4 = this.fragment.getView();
            if (view4 != null) {
                view3 = view4.findViewById(R.id.txt_loginmsg);
            }
            ((LinearLayout) view3).setVisibility(8);
            return;
        }
        View view5 = this.fragment.getView();
        if (view5 != null) {
            view3 = view5.findViewById(R.id.txt_loginmsg);
        }
        ((LinearLayout) view3).setVisibility(0);
    }
}
