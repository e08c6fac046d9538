/*
 * Click handler for one story item in the posts adapter. While selection mode is off, it launches
 * DisplayStoryCoroutine on the IO dispatcher with the item's code and the adapter's story info.
 * While selection is on, it shows a short toast instead.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.R;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class StoryDownloadClick implements View.OnClickListener {
    public final StoryFragment.PostsAdapter adapter;
    public final Item item;

    public StoryDownloadClick(StoryFragment.PostsAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        StoryFragment.PostsAdapter adapter = this.adapter;
        Item item = this.item;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        // selectionEnabled is read at click time, not when the listener is built, so toggling
        // selection changes what an existing listener does.
        if (!adapter.selectionEnabled) {
            StoryFragment fragment = adapter.getStoryFragment();
            String code = item.getCode();
            EdgeX storyMainInfo = adapter.getStoryMainInfo();
            Intrinsics.checkNotNullParameter(code, "code");
            Intrinsics.checkNotNullParameter(storyMainInfo, "storyMainInfo");
            // The IO dispatcher keeps this work off the main thread, and the fragment's lifecycle
            // scope cancels it when the fragment is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DisplayStoryCoroutine(fragment, code, storyMainInfo, null));
        } else {
            Toast.makeText(adapter.getStoryFragment().requireContext(), adapter.getStoryFragment().getResources().getString(R.string.storyAlreadyDownloaded), 0).show();
        }
    }
}
