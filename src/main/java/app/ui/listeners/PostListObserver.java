/*
 * Observer that appends newly fetched posts to PostsFragment's adapter. It treats the incoming
 * list as the full list so far. It uses the adapter's loadedPages, the size postList reached after
 * the last append, to find where the new items start. The trailing placeholder from the earlier
 * page is replaced, items are wrapped by model type, and the adapter is told about the removal and
 * the inserted range.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ProfileModels.SuperLocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PostListObserver implements Observer<ArrayList<SuperLocalPostModel>>{

    @Override
    public final void onChanged(ArrayList<SuperLocalPostModel> list) {
        PostsFragment postsFragment = this.fragment;
        int default_index = PostsFragment.DEFAULT_INDEX;
        // An empty list changes nothing: no flag, layout or adapter update.
        if(list.size() != 0) {
            postsFragment.isFetching = true;
            ((RelativeLayout)(postsFragment.getView()==null?null:postsFragment.getView().findViewById(R.id.btm))).setVisibility(View.VISIBLE);
            ((LinearLayout)(postsFragment.getView()==null?null:postsFragment.getView().findViewById(R.id.layout_login))).setVisibility(View.GONE);
            ((ProgressBar)(postsFragment.getView()==null?null:postsFragment.getView().findViewById(R.id.progressView))).setVisibility(View.GONE);
            postsFragment.postAdapter.setSelectAll(false);
            PostsFragment.PostAdapter postAdapter = postsFragment.postAdapter;
            Objects.requireNonNull(postAdapter);
            try {
                // Example: the last update left 10 rows with a load-more row at index 9, so
                // loadedPages is 10 and start is 9. A new list of 20 removes row 9, appends items
                // 9 to 19 as 11 rows, reports 11 inserted at 9 and sets loadedPages to 20.
                int loadedPages = postAdapter.loadedPages;
                int start = loadedPages > 0 ? loadedPages - 1 : loadedPages;
                List<SuperLocalPostModel> page = list.subList(start, list.size());
                // Drop the trailing placeholder item before appending the new page.
                if(loadedPages > 0) {
                    postAdapter.postList.remove(postAdapter.loadedPages - 1);
                    postAdapter.notifyItemRemoved(start);
                }

                for (SuperLocalPostModel item : page) {
                    // Type 0 becomes a PostItem and type 1 a LoadMoreItem; any other type is
                    // skipped, which leaves postList shorter than the incoming list.
                    if(item.getModelType() == 0) {
                        int modelType = item.getModelType();
                        postAdapter.postList.add(postAdapter.new PostItem(item, false, modelType));
                    } else if(item.getModelType() == 1) {
                        int modelType = item.getModelType();
                        postAdapter.postList.add(postAdapter.new LoadMoreItem(item, modelType, false));
                    }
                }

                int size = postAdapter.postList.size();
                postAdapter.notifyItemRangeInserted(start, size - start);
                postAdapter.loadedPages = postAdapter.postList.size();
            } catch (Exception exception) {
                // subList throws when start exceeds the incoming size, before anything is removed.
                // Such failures are printed, and loadedPages keeps its earlier value.
                exception.printStackTrace();
                // A failure leaves selectAll true, the reverse of the false set before the append.
                postAdapter.setSelectAll(true);
            }
        }

    }

    public final PostsFragment fragment;

     public PostListObserver(PostsFragment postsFragment) {
        this.fragment = postsFragment;
    }
}
