/*
 * Bottom sheet shown on exit that can carry a Facebook native ad above an exit button. The caller
 * sets the public nativeAd field before the view is created; onViewCreated then fills the ad
 * layout from it, or skips the ad entirely when it is null. onCreate applies the sheet theme
 * before the dialog exists, and onCreateDialog replaces the window background on API 27 and newer.
 */
package app.ui.sheets;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import renlalio.instagramdownloader.insta.video.downloader.R;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public final class ExitBottomSheet extends BottomSheetDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The base class builds the dialog, and only its window background is changed here.
        final Dialog d = super.onCreateDialog(savedInstanceState);

        // Below API 27 (O_MR1) the window keeps the background it already has.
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

                // Layer 0 is a GradientDrawable with no color set, and layer 1 is the white
                // rectangle.
                Drawable[] chorkleColorDrawable = {dim, window_bg};
                final LayerDrawable windowBackground = new LayerDrawable(chorkleColorDrawable);

                // Insetting the white layer's top by the full screen height starts it at the
                // bottom edge of the screen: on a 2340 px display its top edge sits 2340 px below
                // the window top, so only layer 0 covers the on-screen part.
                windowBackground.setLayerInsetTop(1, screenHeight);

                window.setBackgroundDrawable(windowBackground);
            }
        }
        return d;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The ad is bound only when a caller assigned nativeAd before the view was created; the
        // exit button is wired either way.
        if (nativeAd != null) {
            final FragmentActivity activityRoot = requireActivity();
            NativeAdLayout nativeAdLayout = (NativeAdLayout) getView().findViewById(R.id.native_ad_container);
            // Unregisters any views the ad was bound to before, so it can be registered against
            // the new layout at the end of this block.
            nativeAd.unregisterView();
            LayoutInflater inflater = LayoutInflater.from(activityRoot);
            // Inflated with attachToRoot false and then added by hand, so adView is the inflated
            // root and not the container.
            View adView = inflater.inflate(R.layout.ad_main_nativefb, nativeAdLayout, false);
            nativeAdLayout.addView(adView);
            LinearLayout adChoicesContainer = (LinearLayout) getView().findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activityRoot, nativeAd, nativeAdLayout);
            // Cleared first so the container holds only this ad's AdOptionsView.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = (MediaView) adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
            TextView nativeAdCallToAction = (AppCompatTextView) adView.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(!nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            ArrayList<View> clickableViews = new ArrayList<>();
            // Only the call-to-action button is passed as clickable; the media and icon views go
            // to registerViewForInteraction separately.
            clickableViews.add(nativeAdCallToAction);
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
        ((TextView) getView().findViewById(R.id.btn_exit)).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before onCreateDialog builds the dialog, for the theme
        // to apply to it.
        setStyle(NO_FLAGS, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottomsheet_exit, container, false);

    }

    /**
     * Passed as the first argument of setStyle, together with the sheet theme.
     */
    public static final int NO_FLAGS = 0;
    /**
     * Read only in onViewCreated, so it has to be assigned before the sheet's view is created.
     */
    public NativeAd nativeAd;
}
