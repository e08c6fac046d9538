/*
 * Checkbox listener for one story post row that keeps the adapter's selectedItems map in step with
 * the checkbox. Checking adds an entry keyed by the item's id, built by
 * SuperStoryItem.Companion.createFromEdge from the item and the adapter's story info. Unchecking
 * removes the entry. Either way the fragment's counters are refreshed afterwards.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final StoryFragment.PostsAdapter adapter;
    public final StoryFragment.PostsAdapter.PostViewHolder holder;
    public final StoryFragment fragment;

    public SelectionCheckListener(StoryFragment.PostsAdapter postsAdapter, StoryFragment.PostsAdapter.PostViewHolder postViewHolder, StoryFragment storyFragment) {
        this.adapter = postsAdapter;
        this.holder = postViewHolder;
        this.fragment = storyFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        StoryFragment.PostsAdapter postsAdapter = this.adapter;
        StoryFragment.PostsAdapter.PostViewHolder postViewHolder = this.holder;
        StoryFragment storyFragment = this.fragment;
        Intrinsics.checkNotNullParameter(postsAdapter, "this$0");
        Intrinsics.checkNotNullParameter(postViewHolder, "this$1");
        Intrinsics.checkNotNullParameter(storyFragment, "this$2");
        // The item is looked up by the holder's position at event time, not captured at bind time, so
        // the row's current list entry is used.
        Object obj = postsAdapter.postList.get(postViewHolder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "postList[adapterPosition]");
        // The cast requires postList to hold Item objects.
        Item item = (Item) obj;
        if (isChecked) {
            // containsKey blocks duplicates: checking an id that is already selected keeps the
            // existing entry and prints nothing.
            if (!postsAdapter.selectedItems.containsKey(item.getId())) {
                System.out.println((Object) (postViewHolder.getAdapterPosition() + "-> (" + item.getId() + ") added"));
                postsAdapter.selectedItems.put(item.getId(), SuperStoryItem.Companion.createFromEdge("", item, postsAdapter.getStoryMainInfo()));
            }
        } else if (postsAdapter.selectedItems.containsKey(item.getId())) {
            postsAdapter.selectedItems.remove(item.getId());
            System.out.println((Object) (postViewHolder.getAdapterPosition() + "-> (" + item.getId() + ") removed"));
        }
        // Runs on every change event, even when the map was not modified.
        storyFragment.updateCounters();
    }
}
