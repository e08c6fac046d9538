/*
 * On click, asks its OwnStoriesFragment to reload the stories through reloadStories, the same call
 * ReloadClickListener makes.
 */
package app.ui.ownstories;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final OwnStoriesFragment fragment;

    public RefreshClickListener(OwnStoriesFragment f) {
        this.fragment = f;
    }

    public final void onClick(View view) {
        OwnStoriesFragment f = this.fragment;
        int i = OwnStoriesFragment.NO_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "this$0");
        f.reloadStories();
    }
}
