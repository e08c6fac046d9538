/*
 * Copies each emitted list of downloaded items into the DownloadedFragment's own list, reverses
 * that list, then launches UpdateListCoroutine on the main dispatcher in the fragment's lifecycle
 * scope.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.Dispatchers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DownloadedListObserver implements Observer {
    public final DownloadedFragment fragment;

    public DownloadedListObserver(DownloadedFragment downloadedFragment) {
        this.fragment = downloadedFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DownloadedFragment downloadedFragment = this.fragment;
        List list = (List) obj;
        int i = DownloadedFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(downloadedFragment, "this$0");
        downloadedFragment.downloadedItems.clear();
        downloadedFragment.downloadedItems.addAll(list);
        // Reverses downloadedItems in place, e.g. [a, b, c] becomes [c, b, a]. The coroutine below
        // receives the emitted list, not downloadedItems.
        CollectionsKt.reverse(downloadedFragment.downloadedItems);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(downloadedFragment), Dispatchers.getMain(), CoroutineStart.DEFAULT, new UpdateListCoroutine(downloadedFragment, list, null));
    }
}
