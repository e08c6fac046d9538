/*
 * Shares the file of the post item that a PostDisplayFragment currently shows, through
 * CommonFunctions.shareFiles. The share type is "video" or "image", chosen from the item.
 */
package app.ui.ownstories;

import android.view.View;

import app.ads.CommonFunctions;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PostShareClickListener implements View.OnClickListener {
    public final LocalPostModel postModel;
    public final PostDisplayFragment fragment;

    public PostShareClickListener(final LocalPostModel postModel, final PostDisplayFragment postDisplayFragment) {
        this.postModel = postModel;
        this.fragment = postDisplayFragment;
    }

    @Override
    public final void onClick(final View view) {
        final LocalPostModel localPostModel = this.postModel;
        final PostDisplayFragment postDisplayFragment = this.fragment;
        int defaultIndex = PostDisplayFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(localPostModel, "$postModel");
        Intrinsics.checkNotNullParameter(postDisplayFragment, "this$0");
        // The fragment's position indexes getPostsList(). A position outside that list makes get
        // throw IndexOutOfBoundsException.
        final PostContentModel postContentModel = (PostContentModel) localPostModel.getPostsList().get(postDisplayFragment.position);

        final ArrayList<String> uriList = new ArrayList<>();
        // String.valueOf turns a null path into the text "null" instead of throwing. The list
        // always holds exactly one entry.
        uriList.add(String.valueOf(postContentModel.getFilePath()));
        // isVideo alone decides the type string. The null third argument and the uri list are the
        // same in both branches.
        if (postContentModel.isVideo()) {
            CommonFunctions.INSTANCE.shareFiles(postDisplayFragment.requireContext(), "video", null, uriList);
        } else {
            CommonFunctions.INSTANCE.shareFiles(postDisplayFragment.requireContext(), "image", null, uriList);
        }
    }


}
