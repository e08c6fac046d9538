/*
 * Click handler bound to one adapter and one Item, for a story row that the list already marks as
 * downloaded; what it does depends on the adapter's selection mode.
 */
package app.ui.ownstories;

import android.view.View;
import android.widget.Toast;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;

public final class StoryDownloadClickListener implements View.OnClickListener {
    public final OwnStoriesFragment.PostAdapter parent;
    public final Item item;

    @Override
    public final void onClick(View view) {
        OwnStoriesFragment.PostAdapter parent = this.parent;
        Item item = this.item;
        Intrinsics.checkNotNullParameter(parent, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        // Outside selection mode the tap opens the stored story; in selection mode it only says it is
        // already downloaded.
        if (!parent.isSelectionMode()) {
            OwnStoriesFragment fragment = parent.getStoryFragment();
            String code = item.getCode();
            EdgeX ownerEdge = parent.getStoryMainInfo();
            int i = OwnStoriesFragment.NO_INDEX;
            // The coroutine runs on the IO dispatcher inside the story fragment's lifecycle scope,
            // so it is cancelled with that lifecycle; it receives the item's code and the
            // adapter's owner info.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DisplayStoryCoroutine(fragment, code, ownerEdge, null));
        } else {
            // The context and the message both come from the story fragment; requireContext throws
            // IllegalStateException when that fragment is not attached.
            Toast.makeText(parent.getStoryFragment().requireContext(), parent.getStoryFragment().getResources().getString(R.string.storyAlreadyDownloaded), Toast.LENGTH_SHORT).show();
        }
    }

    public StoryDownloadClickListener(OwnStoriesFragment.PostAdapter postAdapter, Item item) {
        this.parent = postAdapter;
        this.item = item;
    }
}
