/*
 * A vertical, non-reversed LinearLayoutManager whose layout pass absorbs IndexOutOfBoundsException
 * instead of letting it crash the app.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views.CommonAdapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context, 1, false);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An IndexOutOfBoundsException from the layout pass is printed to standard output and
            // not rethrown, so that pass ends unfinished.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            System.out.println("meet a IOOBE in RecyclerView");
        }
    }
}
