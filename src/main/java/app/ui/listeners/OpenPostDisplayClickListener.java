/*
 * A HomeFragment click opens a PostDisplayFragment for the home view model's current item. The
 * item is read from the view model's currentItem value and placed in the superLocalModel field of
 * a new PostDisplayFragment. That fragment is then shown in HomeFragment's child fragment manager
 * under the tag postdisplayfragment.
 */
package app.ui.listeners;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;
import app.ui.ownstories.PostDisplayFragment;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.internal.Intrinsics;

public final class OpenPostDisplayClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public OpenPostDisplayClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        HomeFragment homeFragment = this.fragment;
        int defaultIndex = HomeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        FragmentManager childFragmentManager = homeFragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        Object value = homeFragment.getHomeViewModel().currentItem.getValue();
        // If currentItem holds null, this check throws and nothing is shown.
        Intrinsics.checkNotNull(value);
        Intrinsics.checkNotNullExpressionValue(value, "viewModel.downloadedContent.value!!");
        SuperLocalModel value2 = (SuperLocalModel) value;
        Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(value2, "superLocalModel");
        PostDisplayFragment postDisplayFragment = new PostDisplayFragment();
        Intrinsics.checkNotNullParameter(value2, "<set-?>");
        // The model is assigned before show, so the new fragment already holds it when the
        // transaction adds it.
        postDisplayFragment.superLocalModel = value2;
        postDisplayFragment.show(childFragmentManager, "postdisplayfragment");
    }
}
