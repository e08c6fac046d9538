/*
 * Three-page "how to download" guide in a bottom sheet, made of a ViewPager of images with a row
 * of dots beneath it. onViewCreated fills SlidePagerAdapter with three drawables and builds one
 * dot ImageView per page. It wires skip, collapse and next buttons, then hands the two dot
 * drawables to HowToPageListener, which writes currentPage and recolors dotViews whenever the page
 * changes. The static isShowing flag is true from view creation until onDestroyView.
 */
package app.ui.sheets;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.ArrayList;
import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import kotlin.collections.CollectionsKt;

public final class HowToDownloadSheet extends BottomSheetDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog d = super.onCreateDialog(savedInstanceState);

        // The window background gets the same treatment as ExitBottomSheet: a layer with no color
        // set, over a white layer pushed down by the screen height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            final Window window = d.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;

                GradientDrawable dim = new GradientDrawable();

                final GradientDrawable window_bg = new GradientDrawable();
                window_bg.setShape(GradientDrawable.RECTANGLE);
                window_bg.setColor(ContextCompat.getColor(requireContext(), R.color.white));

                Drawable[] chorkleColorDrawable = {dim, window_bg};
                final LayerDrawable windowBackground = new LayerDrawable(chorkleColorDrawable);

                windowBackground.setLayerInsetTop(1, screenHeight);

                window.setBackgroundDrawable(windowBackground);
            }
        }
        return d;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Static, so it reflects whichever instance last created or destroyed its view. onDestroyView sets it
        // back to false.
        isShowing = true;

        ((ImageView) getView().findViewById(R.id.btn_upDown)).setOnClickListener(new SheetDismissClickListener(this));
        ((TextView) getView().findViewById(R.id.btn_skip)).setOnClickListener(new SheetDismissClickListener2(this));
        ((TextView) getView().findViewById(R.id.btn_next)).setOnClickListener(new NextPageClickListener(this));

        // The page count, and so the dot count, comes from this list of three drawables.
        List<Drawable> list = CollectionsKt.listOf(
                ContextCompat.getDrawable(requireContext(), R.drawable.htd_1),
                ContextCompat.getDrawable(requireContext(), R.drawable.htd_2),
                ContextCompat.getDrawable(requireContext(), R.drawable.htd_3));

        final ViewPager vp = (ViewPager) getView().findViewById(R.id.vp_splash);
        SlidePagerAdapter pagerAdapter = new SlidePagerAdapter();
        // The adapter is new, so clear leaves pages empty before the three drawables are added.
        pagerAdapter.pages.clear();
        pagerAdapter.pages.addAll(list);
        vp.setAdapter(pagerAdapter);
        // Here dotsCount is 3, one dot per page.
        final int dotsCount = list.size();

        final LinearLayout pagerDots = getView().findViewById(R.id.pager_dots_below);
        pagerDots.setGravity(Gravity.CENTER);
        pagerDots.removeAllViews();

        Drawable circleTC = ContextCompat.getDrawable(requireContext(), R.drawable.d_circle_themecolor__);

        Drawable circleGray = ContextCompat.getDrawable(requireContext(), R.drawable.d_circle_gray__);

        // A fresh array is made on every view creation, so HowToPageListener always recolors dots
        // that belong to the current view.
        dotViews = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dotViews[i] = new ImageView(getContext());
            dotViews[i].setImageDrawable(circleGray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // setMargins takes raw pixels, so the 8 px gap between dots is not scaled by screen
            // density.
            params.setMargins(8, 0, 8, 0);
            LinearLayout ll = getView().findViewById(R.id.pager_dots_below);
            ll.addView(dotViews[i], params);
        }
        // The first dot starts highlighted because the pager opens on page 0 and onPageSelected is
        // not called for that initial page.
        dotViews[0].setImageDrawable(circleTC);

        // Gray is passed as the inactive dot and the theme color as the active one, in that order.
        vp.addOnPageChangeListener(new HowToPageListener(this, circleGray, circleTC));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_howtodownload, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero gives the default style; the custom theme does the styling.
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShowing = false;
    }

    /**
     * Written by HowToPageListener on every page selection.
     */
    public int currentPage;

    /**
     * Indexed by page position in HowToPageListener, so it needs at least as many entries as the
     * adapter has pages.
     */
    public ImageView[] dotViews;


    public static boolean isShowing = false;

    /**
     * Shows each drawable in pages full-size inside an item_vpbs layout, one page per drawable.
     */
    public static final class SlidePagerAdapter extends PagerAdapter {
        public final ArrayList<Drawable> pages = new ArrayList<>();

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated unattached and then added, so the returned object is the page's root view;
            // isViewFromObject relies on that.
            View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.item_vpbs, container, false);
            ((ImageView) layout.findViewById(R.id.imageView)).setImageDrawable(pages.get(position));
            container.addView(layout);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check holds because instantiateItem returns the inflated view itself as the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires item_vpbs to have a ConstraintLayout root; any other root type
            // would throw ClassCastException here.
            container.removeView((ConstraintLayout) object);
        }
    }
}
