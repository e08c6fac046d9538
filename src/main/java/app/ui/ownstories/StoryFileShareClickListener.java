/*
 * Shares the file behind the story item that PostDisplayFragment currently shows. The fragment's
 * position picks the item, and its file path goes into a one-element list.
 * CommonFunctions.shareFiles then gets that list with a video or image type.
 */
package app.ui.ownstories;

import android.content.Context;
import android.view.View;
import app.ads.CommonFunctions;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class StoryFileShareClickListener implements View.OnClickListener {
    public final LocalStoryModel storyModel;
    public final PostDisplayFragment fragment;

    public StoryFileShareClickListener(LocalStoryModel localStoryModel, PostDisplayFragment postDisplayFragment) {
        this.storyModel = localStoryModel;
        this.fragment = postDisplayFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LocalStoryModel localStoryModel = this.storyModel;
        PostDisplayFragment postDisplayFragment = this.fragment;
        int i = PostDisplayFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(localStoryModel, "$storyModel");
        Intrinsics.checkNotNullParameter(postDisplayFragment, "this$0");
        // position must be a valid index of the story item list. Otherwise get throws
        // IndexOutOfBoundsException before anything is shared.
        SuperStoryItem storyItem = (SuperStoryItem) localStoryModel.getSuperStoryItemList().get(postDisplayFragment.position);
        ArrayList list = new ArrayList();
        // String.valueOf turns a null file path into the text null instead of failing.
        list.add(String.valueOf(storyItem.getFilePath()));
        // The branches differ only in the type string: video for video items, image for everything
        // else.
        if (storyItem.isVideo()) {
            CommonFunctions commonFunctions = CommonFunctions.INSTANCE;
            Context requireContext = postDisplayFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            commonFunctions.shareFiles(requireContext, "video", null, list);
            return;
        }
        CommonFunctions commonFunctions2 = CommonFunctions.INSTANCE;
        Context requireContext2 = postDisplayFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        commonFunctions2.shareFiles(requireContext2, "image", null, list);
    }
}
