/*
 * Handles the download button of a post row. A post flagged as already downloaded only shows a
 * short toast. Otherwise a DisplayPostCoroutine for the post's id is launched on the IO
 * dispatcher, in the lifecycle scope of the adapter's PostsFragment. All four fields are captured
 * at construction, so the flag reflects the post's state when the listener was created, not when
 * it is clicked.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.R;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PostDownloadClickListener implements View.OnClickListener {

    public final boolean alreadyDownloaded;
    public final ImageView view;
    public final PostsFragment.PostAdapter holder;
    public final LocalPostModel post;

    public PostDownloadClickListener(boolean alreadyDownloaded
            , ImageView view, PostsFragment.PostAdapter holder, LocalPostModel post) {
        this.alreadyDownloaded = alreadyDownloaded;
        this.view = view;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        boolean alreadyDownloaded = this.alreadyDownloaded;
        ImageView view = this.view;
        PostsFragment.PostAdapter hd = this.holder;
        LocalPostModel post = this.post;
        if (alreadyDownloaded) {
            // The message comes from the postAlreadyDownloaded string resource, looked up through
            // the clicked image's context.
            Toast.makeText(view.getContext(), (view.getContext().getResources().getString(R.string.postAlreadyDownloaded)), Toast.LENGTH_SHORT).show();
        } else {
            PostsFragment postsFragment = hd.fragment;
            // Only the post id, not the whole model, is handed to the coroutine.
            String postId = post.getPostId();
            // Otherwise DisplayPostCoroutine runs for this post's id in the scope returned by
            // getLifecycleScope for postsFragment.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(postsFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DisplayPostCoroutine(postsFragment, postId, null));
        }
    }
}
