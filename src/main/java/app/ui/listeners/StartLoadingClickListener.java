package app.ui.listeners;

import android.view.View;

import app.animation.color.CoroutineLauncher;
import renlalio.instagramdownloader.insta.video.downloader.R;

/**
 * Shows the progress view, then starts loading the downloaded items in a coroutine.
 */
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
        View view3 = fragment2.J;
        if (view3 == null) {
            view2 = null;
        } else {
            view2 = view3.findViewById(R.id.progressView);
        }
        // Visibility 0 is VISIBLE. The view is shown before the launch so it is up while the
        // coroutine runs.
        view2.setVisibility(0);
        CoroutineLauncher.launch(e.q.l_2.a(fragment2), n.a.k0.c, null, new SetupButtonClicksCoroutine(fragment2, null), 2, null);
    }
}
