/*
 * Switches the UserPostStoriesFragment's download indicators each time an observed list of pending
 * downloads changes. A non-empty list shows the go-to-downloads button and the animation, hides
 * the completion button and records the list size in remainingDownloads. An empty list hides the
 * animation and shows the completion button only when remainingDownloads is above zero. The
 * completion state therefore appears only after at least one non-empty list has been seen.
 */
package app.ui.ownstories;

import android.view.View;
import androidx.lifecycle.Observer;
import renlalio.instagramdownloader.insta.video.downloader.R;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadListObserver2 implements Observer {
    public final UserPostStoriesFragment fragment;

    public DownloadListObserver2(UserPostStoriesFragment userPostStoriesFragment) {
        this.fragment = userPostStoriesFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        UserPostStoriesFragment userPostStoriesFragment = this.fragment;
        // The observed value is cast to a raw List; a null value fails the not-null check below.
        List it = (List) obj;
        int i = UserPostStoriesFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(userPostStoriesFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (!it.isEmpty()) {
            // Each lookup runs on the fragment's root view; a null root yields a null view, and
            // the not-null check then throws.
            View view = userPostStoriesFragment.root;
            View btn_gotoDownloads = (View) (view == null ? null : view.findViewById(R.id.btn_gotoDownloads));
            Intrinsics.checkNotNullExpressionValue(btn_gotoDownloads, "btn_gotoDownloads");
            Intrinsics.checkNotNullParameter(btn_gotoDownloads, "view");
            // 0 is View.VISIBLE and 8 is View.GONE.
            btn_gotoDownloads.setVisibility(0);
            View view2 = userPostStoriesFragment.root;
            View animation_view = (View) (view2 == null ? null : view2.findViewById(R.id.animation_view));
            Intrinsics.checkNotNullExpressionValue(animation_view, "animation_view");
            Intrinsics.checkNotNullParameter(animation_view, "view");
            animation_view.setVisibility(0);
            View view3 = userPostStoriesFragment.root;
            View btn_downloadComplete = (View) (view3 == null ? null : view3.findViewById(R.id.btn_downloadComplete));
            Intrinsics.checkNotNullExpressionValue(btn_downloadComplete, "btn_downloadComplete");
            Intrinsics.checkNotNullParameter(btn_downloadComplete, "view");
            btn_downloadComplete.setVisibility(8);
            // Stores the count so the empty branch can tell a finished batch from a screen that
            // never had downloads: a list of 3 followed by an empty list shows the completion
            // button, while an empty list seen first does not.
            userPostStoriesFragment.remainingDownloads = it.size();
            return;
        }
        View view4 = userPostStoriesFragment.root;
        View animation_view2 = (View) (view4 == null ? null : view4.findViewById(R.id.animation_view));
        Intrinsics.checkNotNullExpressionValue(animation_view2, "animation_view");
        Intrinsics.checkNotNullParameter(animation_view2, "view");
        animation_view2.setVisibility(8);
        // This observer never resets the count, so every empty list after a non-empty one also
        // shows the completion button.
        if (userPostStoriesFragment.remainingDownloads > 0) {
            View view5 = userPostStoriesFragment.root;
            View btn_downloadComplete2 = (View) (view5 == null ? null : view5.findViewById(R.id.btn_downloadComplete));
            Intrinsics.checkNotNullExpressionValue(btn_downloadComplete2, "btn_downloadComplete");
            Intrinsics.checkNotNullParameter(btn_downloadComplete2, "view");
            btn_downloadComplete2.setVisibility(0);
        }
    }
}
