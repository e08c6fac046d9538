package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwnerKt;

import app.animation.color.CoroutineLauncher;

import kotlinx.coroutines.Dispatchers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Replaces the fragment's downloadedItems with each emitted list, then updates the list in a
 * coroutine on the main dispatcher.
 */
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
        // Clearing first stops entries from piling up across emissions. The coroutine receives the
        // emitted list, not downloadedItems.
        downloadedFragment.downloadedItems.clear();
        downloadedFragment.downloadedItems.addAll(list);
        CoroutineLauncher.prepareList(downloadedFragment.downloadedItems);
        CoroutineLauncher.launch$default(LifecycleOwnerKt.getLifecycleScope(downloadedFragment), Dispatchers.getMain(), null, new UpdateListCoroutine(downloadedFragment, list, null), 2, null);
    }
}
