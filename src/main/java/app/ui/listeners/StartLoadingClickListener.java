/*
 * On tap, shows the downloaded fragment's progress view and then starts a coroutine on the IO
 * dispatcher in the fragment's lifecycle scope. The progress view is made visible first, so it is
 * on screen before the background work begins. UpdateListCoroutine is one place that hides it
 * again.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class StartLoadingClickListener implements View.OnClickListener {
    public final DownloadedFragment fragment;

    public StartLoadingClickListener(DownloadedFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        View view2;
        DownloadedFragment fragment2 = this.fragment;
        int i = DownloadedFragment.INITIAL_INDEX;
        View view3 = fragment2.getView();
        if (view3 == null) {
            view2 = null;
        } else {
            view2 = view3.findViewById(R.id.progressView);
        }
        // 0 is View.VISIBLE.
        view2.setVisibility(0);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SetupButtonClicksCoroutine(fragment2, null));
    }
}
