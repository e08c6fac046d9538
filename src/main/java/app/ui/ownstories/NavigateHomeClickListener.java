/*
 * On click, switches the hosting MainActivity to tab 2, then closes the open dialog fragments
 * through CommonFunctions.dismissDialogFragments on the activity's support fragment manager.
 */
package app.ui.ownstories;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

import app.ads.CommonFunctions;
import kotlin.jvm.internal.Intrinsics;

public final class NavigateHomeClickListener implements View.OnClickListener {
    public final OwnStoriesFragment fragment;

    public NavigateHomeClickListener(OwnStoriesFragment f) {
        this.fragment = f;
    }

    public final void onClick(View view) {
        OwnStoriesFragment f = this.fragment;
        int i = OwnStoriesFragment.NO_INDEX;
        Intrinsics.checkNotNullParameter(f, "this$0");
        FragmentActivity it = f.getActivity();
        // The tab switch is skipped when the fragment has no activity, and the cast expects a
        // MainActivity. requireActivity below still needs an activity either way.
        if (it != null) {
            ((MainActivity)it).setCurrentTab(2);
        }

        CommonFunctions commonFunctions = CommonFunctions.INSTANCE;
        FragmentManager fragmentManager = f.requireActivity().getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
        commonFunctions.dismissDialogFragments(fragmentManager);
    }
}
