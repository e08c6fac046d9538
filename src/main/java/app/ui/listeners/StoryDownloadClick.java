package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.R;

/**
 * Click handler for one story row, holding the adapter and item it was built with and reading them
 * at tap time.
 */
public final class StoryDownloadClick implements View.OnClickListener {
    public final StoryFragment.StoryAdapter adapter;
    public final Item item;

    public StoryDownloadClick(StoryFragment.StoryAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        StoryFragment.StoryAdapter adapter = this.adapter;
        Item item = this.item;
        m.t.c.h_2.e(adapter, "this$0");
        m.t.c.h_2.e(item, "$item");
        // Outside selection mode the tap opens the story for this item's code; in selection mode
        // it only shows the storyAlreadyDownloaded message.
        if (!adapter.selectionEnabled) {
            StoryFragment fragment = adapter.getStoryFragment();
            String code = item.getCode();
            EdgeX storyMainInfo = adapter.getStoryMainInfo();
            m.t.c.h_2.e(code, "code");
            m.t.c.h_2.e(storyMainInfo, "storyMainInfo");
            l.a.a.a.a.n_2.P(e.q.l_2.a(fragment), n.a.k0.c, null, new DisplayStoryCoroutine(fragment, code, storyMainInfo, null), 2, null);
        } else {
            // The duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(adapter.getStoryFragment().z0(), adapter.getStoryFragment().H().getString(R.string.storyAlreadyDownloaded), 0).show();
        }
    }
}
