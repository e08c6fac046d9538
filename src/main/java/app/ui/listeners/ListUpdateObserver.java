/*
 * Handles each new list of models for the DownloadedFragment. It hides the empty-state layout when
 * the list has items, then hands the list to FilterUpdateModelsLambda on the IO dispatcher.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class ListUpdateObserver implements Observer {
    public final DownloadedFragment fragment;

    public ListUpdateObserver(DownloadedFragment downloadedFragment) {
        this.fragment = downloadedFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DownloadedFragment downloadedFragment = this.fragment;
        List list = (List) obj;
        int i = DownloadedFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(downloadedFragment, "this$0");
        // Any exception here is printed and dropped, and then no coroutine is launched. This
        // covers a null list failing the checks and a missing view making the cast call throw.
        try {
            Intrinsics.checkNotNullExpressionValue(list, "it");
            Intrinsics.checkNotNullParameter(list, "modelsList");
            // An empty list leaves the empty-state layout as it was; this observer only ever hides
            // it.
            if (!list.isEmpty()) {
                View view = downloadedFragment.getView();
                ((LinearLayout) (view == null ? null : view.findViewById(R.id.layout_empty))).setVisibility(View.GONE);
            }
            // Launched in the fragment's lifecycle scope, so the work is cancelled when that
            // lifecycle is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(downloadedFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FilterUpdateModelsLambda(downloadedFragment, list, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
