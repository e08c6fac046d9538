package app.ui.ownstories;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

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
        // A null intent, a missing "ids" extra or an empty list does nothing, not even a refresh.
        if (arrayList != null && !arrayList.isEmpty()) {
            OwnStoriesFragment.PostAdapter adapter = fragment.adapter;
            // Throws NullPointerException if the fragment has no adapter yet.
            Objects.requireNonNull(adapter);
            m.t.c.h_2.e(arrayList, "list");
            // Items whose files were removed are no longer marked as downloaded
            Iterator<Item> it = adapter.items.iterator();
            // Matches items by id only; items not listed keep their state, and repeated ids change
            // nothing.
            while (it.hasNext()) {
                Item item = it.next();
                if (arrayList.contains(item.getId())) {
                    item.setDownloaded(false);
                }
            }
            // The refresh is started once, after every matching item has been updated.
            e.q.g_2 lifecycleScope = e.q.l_2.a(adapter.this$0);
            n.a.k0 dispatchers = n.a.k0.a;
            l.a.a.a.a.n_2.P(lifecycleScope, n.a.c2.l_2.c, null, new AdapterRefreshCoroutine(adapter, null), 2, null);
        }
    }
}
