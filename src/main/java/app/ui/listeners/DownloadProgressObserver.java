/*
 * Reacts to each new download progress value by updating the HomeFragment's circular indicator and
 * percent label. When no error is set and auto scroll is on, it also shows the progress panel and
 * hides the error panel.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressObserver implements Observer {
    public final HomeFragment fragment;

    public DownloadProgressObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeFragment homeFragment = this.fragment;
        Double d = (Double) obj;
        int i = HomeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(d, "it");
        d.doubleValue();
        Object value = homeFragment.getHomeViewModel().error.getValue();
        View view = null;
        // If an error is pending or auto scroll is off, panel visibility stays as it was and only
        // the indicator and label change.
        if (value == null && homeFragment.autoScrollEnabled) {
            View view2 = homeFragment.getView();
            ((ConstraintLayout) (view2 == null ? null : view2.findViewById(R.id.layout_progress))).setVisibility(View.VISIBLE);
            View view3 = homeFragment.getView();
            ((ConstraintLayout) (view3 == null ? null : view3.findViewById(R.id.layout_progress_error))).setVisibility(View.GONE);
        }
        View view4 = homeFragment.getView();
        ((CircularProgressIndicator) (view4 == null ? null : view4.findViewById(R.id.circular_progress))).setCurrentProgress((double) d);
        View view5 = homeFragment.getView();
        ((TextView) (view5 != null ? view5.findViewById(R.id.txt_progress_rd) : view)).setText((((long) d.doubleValue()) + "%"));
    }
}
