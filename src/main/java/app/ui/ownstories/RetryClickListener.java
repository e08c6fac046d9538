package app.ui.ownstories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Retry button reruns the fragment's internet connection check.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final PostDownloadFragment fragment;

    @Override
    public final void onClick(View view) {
        PostDownloadFragment fragment = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.checkInternetConnection();
    }

    public RetryClickListener(PostDownloadFragment postDownloadFragment) {
        this.fragment = postDownloadFragment;
    }
}
