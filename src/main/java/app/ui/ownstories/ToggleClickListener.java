/*
 * On click, leaves selection mode if the post adapter is in it and otherwise dismisses the
 * OwnStoriesFragment, so the fragment closes only on a click made while no selection is active.
 */
package app.ui.ownstories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleClickListener implements View.OnClickListener {
        public final OwnStoriesFragment fragment;

        public ToggleClickListener(OwnStoriesFragment f) {
            this.fragment = f;
        }

        public final void onClick(View view) {
            OwnStoriesFragment f = this.fragment;
            int i = OwnStoriesFragment.NO_INDEX;
            Intrinsics.checkNotNullParameter(f, "this$0");
            if (f.postAdapter.isSelectionMode()) {
                f.setSelectionMode(false);
            } else {
                f.dismiss();
            }
        }
    }
