/*
 * Shows a bottom sheet for one downloaded item. onCreate applies the custom theme, and
 * onCreateView inflates the layout and raises the static shown flag. onCreateDialog replaces the
 * window background on API 27 and above, and onViewCreated fills the images, texts and type icon
 * from downloadedItem and attaches the click listeners. The caller sets downloadedItem before the
 * view is created, since onViewCreated is where it is read. The MainViewModel is resolved through
 * CacheResolver on the first getCache() call, and onDestroyView clears the shown flag.
 */
package app.ui.sheets;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import kotlin.LazyKt;
import app.viewmodel.MainViewModel;

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel;
import renlalio.instagramdownloader.insta.video.downloader.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class DownloadedItemSheet extends BottomSheetDialogFragment {

    /**
     * LazyThreadSafetyMode.NONE takes no lock, so the first getCache() call must not race another
     * thread. CacheResolver receives this fragment, so the ViewModel belongs to this sheet's
     * ViewModelStore.
     */
    public final Lazy cache$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CacheResolver(this, null, null));
    /**
     * May be null: each read below checks it first. With a null item, the text views get null, and
     * the image loads receive the four-character text "null", because String.valueOf turns a null
     * into that text.
     */
    public MainDownloadedItemDbModel downloadedItem;
    // True while the sheet's view exists.
    public static boolean isSheetShown;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog bottomSheetDialog = super.onCreateDialog(savedInstanceState);
        // Throws at once if the base class returned no dialog, instead of failing later on
        // getWindow().
        Intrinsics.checkNotNullExpressionValue(bottomSheetDialog, "super.onCreateDialog(savedInstanceState)");
        // Below API 27 the dialog keeps the background given by its theme.
        if (Build.VERSION.SDK_INT >= 27) {
            Window window = bottomSheetDialog.getWindow();
            if (window != null) {
                // Window background: transparent on top, white layer pushed below the screen height.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // Fills displayMetrics with the current display size, whose heightPixels sets the
                // inset below.
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                GradientDrawable navigationBarDim = new GradientDrawable();
                GradientDrawable navigationBarBg = new GradientDrawable();
                navigationBarBg.setShape(GradientDrawable.RECTANGLE);
                navigationBarBg.setColor(ContextCompat.getColor(requireContext(), R.color.white));
                // Layer 0 never has a color set, so it draws nothing. Layer 1 is the solid white
                // rectangle.
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{navigationBarDim, navigationBarBg});
                // Moves layer 1's top edge down by the display height. For example, with
                // heightPixels = 2000 the white begins 2000 px down, so any window area above that
                // stays transparent and only area past it is white.
                layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels);
                window.setBackgroundDrawable(layerDrawable);
            }
        }
        return bottomSheetDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View view_ = getView();
        // The display image uses the image view's own context and parses the stored path as a Uri;
        // centerCrop fills the view and trims the overflow.
        RequestBuilder<Drawable> displayImageRequest = (RequestBuilder) Glide.with(((ShapeableImageView) (view_ == null ? null
                        : view_.findViewById(R.id.shapeableImageView))).getContext())
                .load(Uri.parse(String.valueOf(downloadedItem == null ? null : downloadedItem.getDisplayImagePath())))
                .centerCrop();
        view_ = getView();
        // into() starts the load and binds it to this view.
        displayImageRequest.into((ImageView) (view_ == null ? null : view_.findViewById(R.id.shapeableImageView)));
        // The profile picture is loaded from the URL text through the host context and
        // center-cropped in the same way.
        RequestBuilder<Drawable> profileImageRequest = (RequestBuilder)
                Glide.with(requireContext())
                .asDrawable()
                .load(String.valueOf(downloadedItem == null ? null : downloadedItem.getProfileImageUrl()))
                .centerCrop();
        View view2 = getView();
        profileImageRequest.into((ImageView) (view2 == null ? null : view2.findViewById(R.id.imageView_circular)));
        // The username field receives the item's title, and the title field receives its caption.
        View view3 = getView();
        ((TextView) (view3 == null ? null : view3.findViewById(R.id.txt_username)))
                .setText(downloadedItem == null ? null : downloadedItem.getTitle());
        View view4 = getView();
        ((TextView) (view4 == null ? null : view4.findViewById(R.id.txt_title)))
                .setText(downloadedItem == null ? null : downloadedItem.getCaption());
        // Multiple is checked before video, so an item flagged as both shows the multiple-post
        // icon. Comparing against Boolean.TRUE makes a null flag count as false.
        if (downloadedItem != null && Intrinsics.areEqual(downloadedItem.isMultiple(), Boolean.TRUE)) {
            View view5 = getView();
            ((ImageView) (view5 == null ? null : view5.findViewById(R.id.img_post_sub)))
                    .setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_post_item_sub));
            View view6 = getView();
            ImageView img_post_sub = (ImageView) (view6 == null ? null : view6.findViewById(R.id.img_post_sub));
            img_post_sub.setVisibility(View.VISIBLE);
        } else if (downloadedItem != null && Intrinsics.areEqual(downloadedItem.isVideo(), Boolean.TRUE)) {
            View view7 = getView();
            ((ImageView) (view7 == null ? null : view7.findViewById(R.id.img_post_sub)))
                    .setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_post_item_video));
            View view8 = getView();
            ImageView img_post_sub2 = (ImageView) (view8 == null ? null : view8.findViewById(R.id.img_post_sub));
            img_post_sub2.setVisibility(View.VISIBLE);
        } else {
            // Neither flag is set, so the icon is removed from the layout and takes no space.
            View view9 = getView();
            ImageView img_post_sub3 = (ImageView) (view9 == null ? null : view9.findViewById(R.id.img_post_sub));
            img_post_sub3.setVisibility(View.GONE);
        }
        // The repost button gets its listener whatever the item holds.
        View view10 = getView();
        ((LinearLayout) (view10 == null ? null : view10.findViewById(R.id.btn_repost)))
                .setOnClickListener(new ReloadClickListener(this));
        // A caption counts as missing when it is null, when its text is exactly "null", or when it
        // is empty. For example, a caption stored as the text "null" takes this branch. In this
        // branch the copy-caption and copy-hashtag buttons get no listener.
        if ((downloadedItem == null ? null : downloadedItem.getCaption()) == null
                || Intrinsics.areEqual(String.valueOf(downloadedItem == null ? null : downloadedItem.getCaption()), "null")
                || Intrinsics.areEqual(String.valueOf(downloadedItem == null ? null : downloadedItem.getCaption()), "")) {
            // No caption: grey out the caption and hashtag icons.
            View caption_img = getView();
            caption_img = caption_img == null ? null : caption_img.findViewById(R.id.caption_img);
            // Throws if the layout has no caption_img, before the cast.
            Intrinsics.checkNotNullExpressionValue(caption_img, "caption_img");
            ImageView imageView = (ImageView) caption_img;
            int color = ContextCompat.getColor(requireContext(), R.color.txt_sub);
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            // SRC_IN keeps the icon's shape and replaces its color with txt_sub.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            View hashtagRoot = getView();
            View findViewById = hashtagRoot == null ? null : hashtagRoot.findViewById(R.id.hashtag_img);
            Intrinsics.checkNotNullExpressionValue(findViewById, "hashtag_img");
            ImageView imageView2 = (ImageView) findViewById;
            int color2 = ContextCompat.getColor(requireContext(), R.color.txt_sub);
            Intrinsics.checkNotNullParameter(imageView2, "imageView");
            imageView2.setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        } else {
            // The caption is non-null here, so String.valueOf returns it unchanged; both copy
            // listeners receive this same text.
            String caption = String.valueOf(downloadedItem == null ? null : downloadedItem.getCaption());
            View view13 = getView();
            ((LinearLayout) (view13 == null ? null : view13.findViewById(R.id.btn_copycaption)))
                    .setOnClickListener(new CaptionCopyListener(this, caption));
            View view14 = getView();
            ((LinearLayout) (view14 == null ? null : view14.findViewById(R.id.btn_copyhashtag)))
                    .setOnClickListener(new CopyHashtagClickListener(this, caption));
        }
        // Share and delete are wired in both caption branches.
        View view15 = getView();
        ((LinearLayout) (view15 == null ? null : view15.findViewById(R.id.btn_share)))
                .setOnClickListener(new RefreshClickListener(this));
        View view16 = getView();
        ((LinearLayout) (view16 == null ? null : view16.findViewById(R.id.btn_delete)))
                .setOnClickListener(new DeletePostClickListener(this));
    }

    /**
     * The first call runs CacheResolver.invoke(), and later calls return the instance the delegate
     * keeps.
     */
    public final MainViewModel getCache() {
        return (MainViewModel) cache$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the theme supplies the sheet's look.
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Static, so one flag covers every instance. It is set when the layout is inflated and
        // cleared in onDestroyView.
        isSheetShown = true;
        // attachToRoot is false because the fragment attaches the returned view to the container
        // itself.
        return inflater.inflate(R.layout.bottomsheet_downloads, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after the base teardown. With two sheets alive at once, destroying either one
        // sets the shared flag to false.
        isSheetShown = false;
    }

}
