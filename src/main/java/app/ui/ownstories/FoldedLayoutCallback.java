/*
 * When the unfolded post sheet reports that it was dismissed, makes the host PostDisplayFragment's
 * folded layout visible; the host's view must exist at that moment.
 */
package app.ui.ownstories;

import androidx.constraintlayout.widget.ConstraintLayout;

import renlalio.instagramdownloader.insta.video.downloader.R;

import app.ui.sheets.UnfoldedPostSheet.DismissCallback;

public final class FoldedLayoutCallback implements DismissCallback {
        public final PostDisplayFragment host;

        public FoldedLayoutCallback(PostDisplayFragment f) {
            this.host = f;
        }

        public void onDismissed() {
            ((ConstraintLayout) this.host.getView().findViewById(R.id.layout_folded)).setVisibility(0);
        }
    }
