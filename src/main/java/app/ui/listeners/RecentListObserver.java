/*
 * Reacts to the recent downloads list in the HomeFragment. An empty list resets progress to 0 and
 * may hide the recent downloads section. A non-empty list goes to UpdateProgressCoroutine on the
 * IO dispatcher.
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

public final class RecentListObserver implements Observer {
    public final HomeFragment fragment;

    public RecentListObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeFragment homeFragment = this.fragment;
        List list = (List) obj;
        int i = HomeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        View view = null;
        if (list.isEmpty()) {
            // Progress is reset even when an error is set; only the hiding below depends on error
            // being null.
            homeFragment.getHomeViewModel().progress.setValue((double) 0);
            if (homeFragment.getHomeViewModel().error.getValue() == null) {
                View view2 = homeFragment.getView();
                if (view2 != null) {
                    view = view2.findViewById(R.id.layout_recentDownload);
                }
                ((LinearLayout) view).setVisibility(View.GONE);
                return;
            }
            return;
        }
        // Launched in the fragment's lifecycle scope, so the work is cancelled with that
        // lifecycle.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(homeFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateProgressCoroutine(list, homeFragment, null));
    }
}
