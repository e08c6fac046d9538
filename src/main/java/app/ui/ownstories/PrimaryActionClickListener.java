/*
 * On click, calls startDownload on the PostDownloadFragment it holds. SecondaryActionClickListener
 * makes the same call, so both buttons start the same download.
 */
package app.ui.ownstories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PrimaryActionClickListener implements View.OnClickListener {

    public final PostDownloadFragment fragment;

    public PrimaryActionClickListener(PostDownloadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        PostDownloadFragment f = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(f, "this$0");
        f.startDownload();
    }

}
