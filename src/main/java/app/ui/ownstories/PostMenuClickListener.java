/*
 * Click handler that swaps a post's folded layout for an unfolded bottom sheet. It hides
 * layout_folded in the fragment's view, then opens an UnfoldedPostSheet for the same post in the
 * fragment's child fragment manager. The sheet gets a FoldedLayoutCallback built on this fragment
 * as its dismiss callback. That callback is how the fragment is reached again when the sheet
 * closes.
 */
package app.ui.ownstories;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.sheets.UnfoldedPostSheet;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.jvm.internal.Intrinsics;

public final class PostMenuClickListener implements View.OnClickListener {
    public final PostDisplayFragment fragment;
    public final LocalPostModel postModel;

    public PostMenuClickListener(PostDisplayFragment fragment, LocalPostModel localPostModel) {
        this.fragment = fragment;
        this.postModel = localPostModel;
    }

    @Override
    public final void onClick(View view) {
        PostDisplayFragment this$0 = fragment;
        LocalPostModel postModel = this.postModel;
        int i = PostDisplayFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(postModel, "$postModel");
        View view2 = this$0.getView();
        ((ConstraintLayout) (view2 == null ? null : view2.findViewById(R.id.layout_folded))).setVisibility(4);
        UnfoldedPostSheet unfoldedPostSheet = new UnfoldedPostSheet();
        // The dismiss callback and the post are set before show, so both are in place when the sheet
        // opens.
        unfoldedPostSheet.dismissCallback = new FoldedLayoutCallback(this$0);
        Intrinsics.checkNotNullParameter(postModel, "model");
        Intrinsics.checkNotNullParameter(postModel, "<set-?>");
        unfoldedPostSheet.postModel = postModel;
        // The child fragment manager ties the sheet to this fragment's lifecycle rather than to
        // the activity's lifecycle.
        unfoldedPostSheet.show(this$0.getChildFragmentManager(), "");
    }
}
