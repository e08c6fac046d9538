/*
 * Receives a broadcast carrying a list of item ids under the "ids" extra and clears the downloaded
 * flag on each matching item in the story fragment's posts adapter. It then launches
 * NotifyItemsDeletedCoroutine on the main dispatcher in the fragment's lifecycle scope. The
 * receiver holds only the fragment, so the adapter must already exist when a broadcast arrives.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;

import java.util.ArrayList;
import java.util.Objects;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DeletedIdsReceiver extends BroadcastReceiver {
    public final StoryFragment fragment;

    public DeletedIdsReceiver(StoryFragment storyFragment) {
        this.fragment = storyFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<String> arrayList;
        if (intent == null) {
            arrayList = null;
        } else {
            arrayList = intent.getStringArrayListExtra("ids");
        }
        // A null intent, a missing extra or an empty list does nothing, and no refresh is
        // launched.
        if (arrayList != null && (!arrayList.isEmpty())) {
            StoryFragment.PostsAdapter adapter = this.fragment.postsAdapter;
            // Throws NullPointerException if the fragment's adapter has not been created yet.
            Objects.requireNonNull(adapter);
            Intrinsics.checkNotNullParameter(arrayList, "list");
            // Items whose files were deleted are no longer marked as downloaded
            for (Item next : adapter.postList) {
                if (arrayList.contains(next.getId())) {
                    next.setDownloaded(false);
                }
            }
            // One refresh is launched per broadcast, after all flags are updated, however many
            // items matched.
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(adapter.getStoryFragment());
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyItemsDeletedCoroutine(adapter, null));
        }
    }
}
