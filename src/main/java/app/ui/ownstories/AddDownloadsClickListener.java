/*
 * Forwards a view click to the held PostDownloadFragment's checkInternetConnection. The fragment
 * is fixed at construction in a final field.
 */
package app.ui.ownstories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The add-downloads button runs the fragment's internet check, which opens AddDownloadsDialog when online.
 */
public final class AddDownloadsClickListener implements View.OnClickListener {
    public final PostDownloadFragment fragment;

    @Override
    public final void onClick(View view) {
        PostDownloadFragment fragment = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        // Throws when the listener was built with a null fragment, so the check never runs on
        // null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.checkInternetConnection();
    }

    public AddDownloadsClickListener(PostDownloadFragment postDownloadFragment) {
        this.fragment = postDownloadFragment;
    }
}
