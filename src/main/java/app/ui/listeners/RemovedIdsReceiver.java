/*
 * Broadcast receiver that clears the home view model's current item when a broadcast lists that
 * item's id under the "ids" extra. A post matches on its post id; a story matches on the id of its
 * first story item and also clears storyItems. Other item types, or no current item, leave state
 * unchanged.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class RemovedIdsReceiver extends BroadcastReceiver {

    public RemovedIdsReceiver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Boolean contains;

        // A null intent or a missing extra both leave dataList null, which the two branches below
        // handle differently.
        ArrayList<String> dataList = intent == null ? null :
                intent.getStringArrayListExtra(
                        "ids");

        SuperLocalModel superLocalModel = homeFragment.getViewModel().currentItem.getValue();
        if (superLocalModel != null) {
            if (superLocalModel instanceof LocalPostModel) {
                if (dataList == null) {
                    contains = null;
                } else {
                    contains =
                            dataList.contains(
                                    ((LocalPostModel) superLocalModel).getPostId());
                }
                // For a post, a null list reaches requireNonNull, which throws
                // NullPointerException out of onReceive.
                Objects.requireNonNull(contains);
                if (!contains) {
                    return;
                }
                homeFragment.getViewModel().currentItem.setValue(null);
            } else if (superLocalModel instanceof LocalStoryModel) {
                // A story is matched by the id of the item that first() picks from its story list.
                // A match also clears storyData.
                if (dataList != null && dataList.contains(
                        CollectionsKt.first(
                                        ((LocalStoryModel)
                                                superLocalModel).getSuperStoryItemList())
                                .getId())) {
                    // An empty story item list makes first() in the condition above throw
                    // NoSuchElementException before a match can be checked.
                    homeFragment.getViewModel().currentItem.setValue(null);
                    homeFragment.getViewModel().storyItems.setValue(null);
                }
            }
        }
    }
    private final HomeFragment homeFragment;
}
