/*
 * Removes one in-progress download entry when its delete button is tapped. Each download id in the
 * model is cancelled in the downloader and dropped from the view model's id map. A coroutine on
 * the IO dispatcher then handles the rest of the cleanup, and a broadcast carrying the item's id
 * tells listening screens that the item is gone.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleOwnerKt;
import app.data.models.local.LocalUpdateProgressModel;

import com.downloader.PRDownloader;

import java.util.ArrayList;
import java.util.List;

public final class DeleteClickListener implements View.OnClickListener {
    public final DownloadedFragment fragment;
    public final LocalUpdateProgressModel model;

    public DeleteClickListener(DownloadedFragment fragment2, LocalUpdateProgressModel model2) {
        this.fragment = fragment2;
        this.model = model2;
    }

    @Override
    public final void onClick(View view) {
        DownloadedFragment fragment2 = this.fragment;
        LocalUpdateProgressModel model2 = this.model;
        int i = DownloadedFragment.INITIAL_INDEX;
        for (Integer id : model2.downloadIds) {
            int downloadId = id;
            // Cancel the queued download for this id
            PRDownloader.cancel(downloadId);
            if (fragment2.getViewModel().itemsById.containsKey(id)) {
                fragment2.getViewModel().itemsById.remove(id);
            }
        }
        // The coroutine is launched only after every cancel above has been issued, and it runs in
        // the fragment's lifecycle scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CancelDownloadCoroutine(fragment2, model2, null));
        Context context = fragment2.requireContext();
        // DeletedItemsReceiver reads a string list from the "ids" extra, so a one-element list
        // holding this item's id is sent under that key.
        List ids = CollectionsKt.listOf(model2.itemId);
        ArrayList<String> list = new ArrayList<>();
        list.addAll(ids);
        Intent likeIng = new Intent("deletedItemsbroadcast");
        likeIng.putStringArrayListExtra("ids", list);
        context.sendBroadcast(likeIng);
    }
}
