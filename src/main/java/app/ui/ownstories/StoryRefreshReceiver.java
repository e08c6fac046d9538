/*
 * Broadcast receiver that clears the downloaded mark on posts in OwnStoriesFragment's adapter
 * whose ids arrive in the intent's "ids" string list. It then refreshes the adapter on the main
 * thread through NotifyItemsDeletedCoroutine in the fragment's lifecycle scope. A null intent, a
 * missing extra or an empty list changes nothing and launches nothing.
 */
package app.ui.ownstories;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

public final class StoryRefreshReceiver extends BroadcastReceiver {
    public final OwnStoriesFragment fragment;

    public StoryRefreshReceiver(OwnStoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<String> arrayList = null;
        if (intent == null) {
            arrayList = null;
        } else {
            arrayList = intent.getStringArrayListExtra("ids");
        }
        // For example, ids ["a","c"] with posts a, b and c clears the mark on a and c only, and b
        // keeps its state. Ids that match no post are ignored.
        if (arrayList != null && !arrayList.isEmpty()) {
            OwnStoriesFragment.PostAdapter adapter = fragment.postAdapter;
            // A fragment without an adapter fails here with NullPointerException before any item
            // is touched.
            Objects.requireNonNull(adapter);
            Intrinsics.checkNotNullParameter(arrayList, "list");
            // Items whose files were removed are no longer marked as downloaded
            Iterator<Item> it = adapter.postList.iterator();
            while (it.hasNext()) {
                Item item = it.next();
                // contains searches the id list linearly, so the loop costs the number of posts
                // times the number of ids.
                if (arrayList.contains(item.getId())) {
                    item.setDownloaded(false);
                }
            }
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            // The refresh is launched only after the loop has finished, and runs only while the
            // fragment's lifecycle scope is still active.
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyItemsDeletedCoroutine(adapter, null));
        }
    }
}
