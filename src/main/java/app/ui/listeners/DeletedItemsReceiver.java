/*
 * Receives the deleted-items broadcast and resets the matching posts in the posts fragment's list.
 * Each adapter entry is checked: if it is a post item whose local post id appears in the
 * broadcast's "ids" list, its downloaded flag and every content file path are cleared. A
 * main-thread coroutine is then launched with that entry's position to refresh the row. A null
 * intent, a missing extra or an empty list does nothing.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.diff.base.BaseItemAdapter;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DeletedItemsReceiver extends BroadcastReceiver {
    public final PostsFragment fragment;

    public DeletedItemsReceiver(PostsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<String> ids = intent == null ? null : intent.getStringArrayListExtra("ids");
        if (ids != null && !ids.isEmpty()) {
            PostsFragment.PostAdapter postAdapter = this.fragment.postAdapter;
            Iterator<BaseItemAdapter> iterator = postAdapter.postList.iterator();
            // index tracks the adapter position of the current entry and counts non-post entries
            // too, so each coroutine gets the row's real position. For a list [header, post,
            // post], the second post gets index 2.
            int index = 0;
            while (iterator.hasNext()) {
                int nextIndex = index + 1;
                BaseItemAdapter next = iterator.next();
                if (next instanceof PostsFragment.PostAdapter.PostItem) {
                    PostsFragment.PostAdapter.PostItem postItem = (PostsFragment.PostAdapter.PostItem) next;
                    LocalPostModel localPostModel = postItem.superPostModel.getLocalPostModel();
                    // A post item without a local model passes a null id to contains, which
                    // matches only if the list itself holds null.
                    if (CollectionsKt.contains(ids, localPostModel == null ? null : localPostModel.getPostId())) {
                        LocalPostModel localPostModel2 = postItem.superPostModel.getLocalPostModel();
                        if (localPostModel2 != null) {
                            localPostModel2.setDownloaded(false);
                        }
                        LocalPostModel localPostModel3 = postItem.superPostModel.getLocalPostModel();
                        List<PostContentModel> postsList = localPostModel3 == null ? null : localPostModel3.getPostsList();
                        for (PostContentModel element : postsList) {
                            element.setFilePath(null);
                        }
                        Dispatchers dispatchers = Dispatchers.INSTANCE;
                        // Each matching row launches its own coroutine on the main dispatcher,
                        // because adapter notifications must run on the UI thread.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyItemsDeletedContinuation(postAdapter, index, null));
                    }
                }
                index = nextIndex;
            }
        }
    }
}
