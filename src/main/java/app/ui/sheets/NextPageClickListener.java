package app.ui.sheets;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import renlalio.instagramdownloader.insta.video.downloader.R;

/**
 * From currentPage 0 or 1 the pager moves to page 1 or 2. On page 2 the sheet calls dismiss() instead
 * of advancing.
 */
public final class NextPageClickListener implements View.OnClickListener {
    public final HowToDownloadSheet fragment;

    public NextPageClickListener(HowToDownloadSheet howToDownloadSheet) {
        this.fragment = howToDownloadSheet;
    }

    @Override
    public final void onClick(View view) {
        HowToDownloadSheet this$0 = this.fragment;

        // Last page closes the sheet, otherwise advance the pager
        if(this$0.currentPage == 2) {
            this$0.dismiss();
        } else {
            View view2 = this$0.getView();
            ((ViewPager) (view2 == null ? null : view2.findViewById(R.id.vp_splash))).setCurrentItem(this$0.currentPage + 1);
        }
    }
}
