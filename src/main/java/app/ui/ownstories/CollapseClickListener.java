/*
 * Closes the PostDownloadFragment it was built with when its view is clicked, by calling that
 * fragment's dismiss().
 */
package app.ui.ownstories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CollapseClickListener implements View.OnClickListener {

    public final PostDownloadFragment fragment;
    public CollapseClickListener(PostDownloadFragment f) {
        this.fragment = f;
    }

    public final void onClick(View view) {
        PostDownloadFragment f = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(f, "this$0");
        f.dismiss();
    }

}
