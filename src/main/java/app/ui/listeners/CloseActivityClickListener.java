/*
 * A click handler that closes the screen by finishing the activity that hosts the given
 * VideoFragment.
 */
package app.ui.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final VideoFragment fragment;

    public CloseActivityClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        VideoFragment videoFragment = this.fragment;
        int initialIndex = VideoFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(videoFragment, "this$0");
        // requireActivity throws IllegalStateException if the fragment is no longer attached, so a
        // click that arrives late fails here.
        videoFragment.requireActivity().finish();
    }
}
