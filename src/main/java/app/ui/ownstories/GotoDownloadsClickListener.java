/*
 * Moves the user away from the stories screen in three steps. It switches the hosting MainActivity
 * to tab 2, dismisses the DialogFragment stored in ownerFragment, and then asks CommonFunctions to
 * close the dialog fragments held by the activity's support fragment manager.
 */
package app.ui.ownstories;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.ads.CommonFunctions;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GotoDownloadsClickListener implements View.OnClickListener {
    public final UserPostStoriesFragment fragment;

    public GotoDownloadsClickListener(UserPostStoriesFragment userPostStoriesFragment) {
        this.fragment = userPostStoriesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserPostStoriesFragment userPostStoriesFragment = this.fragment;
        int i = UserPostStoriesFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(userPostStoriesFragment, "this$0");
        Activity activity = userPostStoriesFragment.getActivity();
        // With no attached activity the tab switch is skipped, but requireActivity below still
        // needs the fragment to be attached.
        if (activity != null) {
            ((MainActivity) activity).setCurrentTab(2);
        }
        // A null ownerFragment skips this step; the general dismissal below still runs.
        DialogFragment dialog = userPostStoriesFragment.ownerFragment;
        if (dialog != null) {
            dialog.dismiss();
        }
        CommonFunctions commonFunctions = CommonFunctions.INSTANCE;
        FragmentManager supportFragmentManager = userPostStoriesFragment.requireActivity().getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
        commonFunctions.dismissDialogFragments(supportFragmentManager);
    }
}
