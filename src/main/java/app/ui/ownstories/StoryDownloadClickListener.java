package app.ui.ownstories;

import android.view.View;
import android.widget.Toast;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.R;

import m.t.c.h_2;

/**
 * Starts DisplayStoryCoroutine for the item's code and the adapter's owner edge.
 */
public final class StoryDownloadClickListener implements View.OnClickListener {
    public final OwnStoriesFragment.PostAdapter parent;
    public final Item item;

    @Override
    public final void onClick(View view) {
        OwnStoriesFragment.PostAdapter parent = this.parent;
        Item item = this.item;
        h_2.e(parent, "this$0");
        h_2.e(item, "$item");
        // The check reads the adapter-wide isDownloaded flag, not the item's own downloaded state.
        if (!parent.isDownloaded) {
            OwnStoriesFragment fragment = parent.getFragment();
            String code = item.getCode();
            EdgeX ownerEdge = parent.getOwnerEdge();
            int i = OwnStoriesFragment.NO_INDEX;
            l.a.a.a.a.n_2.P(e.q.l_2.a(fragment), n.a.k0.c, null, new DisplayStoryCoroutine(fragment, code, ownerEdge, null), 2, null);
        } else {
            Toast.makeText(parent.getFragment().z0(), parent.getFragment().H().getString(R.string.storyAlreadyDownloaded), Toast.LENGTH_SHORT).show();
        }
    }

    public StoryDownloadClickListener(OwnStoriesFragment.PostAdapter postAdapter, Item item) {
        this.parent = postAdapter;
        this.item = item;
    }
}
