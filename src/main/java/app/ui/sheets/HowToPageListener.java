/*
 * Keeps HowToDownloadSheet's text and dots in step with the ViewPager page: on each selection it
 * stores the page, shows the one-based step number, picks the hint text and button label, and
 * moves the dot highlight.
 */
package app.ui.sheets;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import renlalio.instagramdownloader.insta.video.downloader.R;

public final class HowToPageListener implements ViewPager.OnPageChangeListener {
    public HowToPageListener(HowToDownloadSheet owner, Drawable inactiveDot, Drawable activeDot) {
        this.owner = owner;
        this.inactiveDot = inactiveDot;
        this.activeDot = activeDot;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.currentPage = position;
        // Positions start at 0 but steps at 1: position 2 shows "3".
        int step = position + 1;
        ((TextView) this.owner.getView().findViewById(R.id.txt_index)).setText(String.valueOf(step));
        ((TextView) this.owner.getView().findViewById(R.id.txt_Step)).setText(String.valueOf(step));
        int subText = R.string.htd_t_1;
        int buttonText = R.string.next;
        // Position 0 falls through to the defaults; position 2 is the last page, so its button
        // reads "finish" instead of "next".
        switch (position) {
        case 1:
            subText = R.string.htd_t_2;
            break;
        case 2:
            subText = R.string.htd_t_3;
            buttonText = R.string.finish;
            break;
        }
        ((TextView) this.owner.getView().findViewById(R.id.txt_vpbs_sub)).setText(this.owner.getResources().getString(subText));
        ((TextView) this.owner.getView().findViewById(R.id.btn_next)).setText(this.owner.getResources().getString(buttonText));

        ImageView[] dots = this.owner.dotViews;
        // Every dot is reset to inactive first, so only the selected page stays highlighted.
        for (int i = 0, dotsLength = dots.length; i < dotsLength; i++) {
            dots[i].setImageDrawable(this.inactiveDot);
        }

        dots = this.owner.dotViews;
        // position has to be within dotViews, which holds one entry per page.
        dots[position].setImageDrawable(this.activeDot);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final HowToDownloadSheet owner;
    public final Drawable inactiveDot;
    public final Drawable activeDot;
}
