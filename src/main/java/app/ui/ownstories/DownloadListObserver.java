/*
 * Reacts to each new value of an observed download list by toggling views in the
 * OwnStoriesFragment's layout. While the list has entries, it shows the go-to-downloads button and
 * the animation, hides the download-complete button and stores the list size on the fragment. Once
 * the list is empty, it hides the animation and shows the download-complete button only when
 * lastDownloadCount is above zero, as this observer leaves it after a non-empty list.
 */
package app.ui.ownstories;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.List;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadListObserver implements Observer {
    public final OwnStoriesFragment fragment;

    public DownloadListObserver(OwnStoriesFragment f) {
        this.fragment = f;
    }

    public final void onChanged(Object object) {
        OwnStoriesFragment f = this.fragment;
        List list = (List) object;
        int i = OwnStoriesFragment.NO_INDEX;
        Intrinsics.checkNotNullParameter(f, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        View root = f.getView();
        if (!list.isEmpty()) {
            View gotoDownloads = root == null ? null : root.findViewById(R.id.btn_gotoDownloads);
            Intrinsics.checkNotNullExpressionValue(gotoDownloads, "btn_gotoDownloads");
            Intrinsics.checkNotNullParameter(gotoDownloads, "view");
            gotoDownloads.setVisibility(0);
            View animationView = root == null ? null : root.findViewById(R.id.animation_view);
            Intrinsics.checkNotNullExpressionValue(animationView, "animation_view");
            Intrinsics.checkNotNullParameter(animationView, "view");
            animationView.setVisibility(0);
            View downloadComplete = root == null ? null : root.findViewById(R.id.btn_downloadComplete);
            Intrinsics.checkNotNullExpressionValue(downloadComplete, "btn_downloadComplete");
            Intrinsics.checkNotNullParameter(downloadComplete, "view");
            downloadComplete.setVisibility(8);
            // The stored size lets a later empty list tell a finished batch (count above zero)
            // from a list that was never filled.
            f.lastDownloadCount = list.size();
            return;
        }
        View animationView = root == null ? null : root.findViewById(R.id.animation_view);
        Intrinsics.checkNotNullExpressionValue(animationView, "animation_view");
        Intrinsics.checkNotNullParameter(animationView, "view");
        animationView.setVisibility(8);
        // With a count of zero, for example when the first value observed is empty, the
        // download-complete button keeps its current visibility.
        if (f.lastDownloadCount > 0) {
            View downloadComplete = root == null ? null : root.findViewById(R.id.btn_downloadComplete);
            Intrinsics.checkNotNullExpressionValue(downloadComplete, "btn_downloadComplete");
            Intrinsics.checkNotNullParameter(downloadComplete, "view");
            downloadComplete.setVisibility(0);
        }
    }

}
