/*
 * On click, calls startDownload on its PostDownloadFragment, exactly as PrimaryActionClickListener
 * does.
 */
package app.ui.ownstories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SecondaryActionClickListener implements View.OnClickListener {
    public final PostDownloadFragment fragment;

    public SecondaryActionClickListener(PostDownloadFragment f) {
        this.fragment = f;
    }

    public final void onClick(View view) {
        PostDownloadFragment f = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(f, "this$0");
        f.startDownload();
    }

}
