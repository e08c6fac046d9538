/*
 * Keeps an OwnStoriesFragment.PostAdapter's selection maps in step with a row's check box.
 * Checking adds the row's item to selectedStories, keyed by item id, and adds its owner to
 * selectedUsers. Unchecking removes the item and drops the owner only when no remaining selected
 * story has that owner's id. Every event ends by asking the fragment to update its counters.
 */
package app.ui.ownstories;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class StoryCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final OwnStoriesFragment.PostAdapter parentAdapter;
    public final OwnStoriesFragment.PostAdapter.PostViewHolder parentHolder;
    public final OwnStoriesFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        OwnStoriesFragment.PostAdapter adapter = this.parentAdapter;
        RecyclerView.ViewHolder holder = this.parentHolder;
        OwnStoriesFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        Intrinsics.checkNotNullParameter(fragment, "this$2");
        // The item is looked up by the holder's adapter position at event time, not by the item
        // bound when the listener was created; a position of -1 makes List.get throw
        // IndexOutOfBoundsException.
        Object item = adapter.postList.get(holder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(item, "postList[adapterPosition]");
        Item oldItem = (Item) item;
        String story;
        if (isChecked) {
            // Both branches check the map first, so a repeated event for the same state only
            // refreshes the counters.
            if (!adapter.selectedStories.containsKey(oldItem.getId())) {
                story = holder.getAdapterPosition() + "-> (" + oldItem.getId() + ") added";
                System.out.println(story);
                adapter.selectedStories.put(oldItem.getId(), SuperStoryItem.Companion.createFromEdge("", oldItem, adapter.getStoryMainInfo()));
                FrequentUser user = FrequentUser.Companion.fromStoryEdge(adapter.getStoryMainInfo());
                // The owner comes from the adapter's story info, not from the item, so items of
                // one adapter resolve to the same owner.
                if (!adapter.selectedUsers.containsKey(user.getId())) {
                    adapter.selectedUsers.put(user.getId(), user);
                }
            }
        } else if (adapter.selectedStories.containsKey(oldItem.getId())) {
            adapter.selectedStories.remove(oldItem.getId());
            story = holder.getAdapterPosition() + "-> (" + oldItem.getId() + ") removed";
            System.out.println(story);
            FrequentUser user = FrequentUser.Companion.fromStoryEdge(adapter.getStoryMainInfo());
            // Linear scan that stops at the first selected story whose owner id equals this
            // owner's. Example: with two stories of one owner selected, unchecking one leaves the
            // other matching, so the owner stays.
            Iterator it = adapter.selectedStories.values().iterator();
            boolean atLeastOne = false;
            while (it.hasNext()) {
                if (Intrinsics.areEqual(user.getId(), ((SuperStoryItem) it.next()).getOwnerId())) {
                    atLeastOne = true;
                    break;
                }
            }
            // Drop the owner once none of their stories is selected any more.
            if (!atLeastOne) {
                adapter.selectedUsers.remove(user.getId());
            }
        }
        fragment.updateCounters();
    }

    public StoryCheckedChangeListener(OwnStoriesFragment.PostAdapter postAdapter, OwnStoriesFragment.PostAdapter.PostViewHolder postViewHolder, OwnStoriesFragment ownStoriesFragment) {
        this.parentAdapter = postAdapter;
        this.parentHolder = postViewHolder;
        this.fragment = ownStoriesFragment;
    }
}
