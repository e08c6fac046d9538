/*
 * Shows a bottom sheet with a post's caption, owner username and owner profile picture, all read
 * from postModel, and attaches click listeners to the fold button, the avatar and the username.
 * The caller assigns postModel, and optionally dismissCallback, before the view is created.
 * onCreate sets the theme, onCreateView inflates the layout, onViewCreated binds the data, and
 * onDismiss runs the base dismissal and then notifies the callback.
 */
package app.ui.sheets;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class UnfoldedPostSheet extends BottomSheetDialogFragment {

    /**
     * Must be assigned before onViewCreated runs, because getPostModel() is read there.
     */
    public LocalPostModel postModel;
    /**
     * Passed to setStyle as the style; 0 is DialogFragment.STYLE_NORMAL.
     */
    public static final int DEFAULT_STYLE = 0;
    /**
     * Optional: while it is null, a dismissal notifies no one.
     */
    public DismissCallback dismissCallback;

    /**
     * When postModel is unset, this throws UninitializedPropertyAccessException naming
     * "postModel". The throw null after that call never runs; it only ends the method without a
     * return value.
     */
    public final LocalPostModel getPostModel() {
        LocalPostModel localPostModel = this.postModel;
        if (localPostModel != null) {
            return localPostModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("postModel");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DEFAULT_STYLE, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.bottomsheet_unfolded, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View root = getView();
        TextView textView = (TextView) (root == null ? null : root.findViewById(R.id.txt_title));
        // The caption goes to txt_title and the owner's username to txt_username, so getOwner()
        // must return a non-null owner.
        textView.setText(getPostModel().getCaption());
        root = getView();
        TextView textView2 = (TextView) (root == null ? null : root.findViewById(R.id.txt_username));
        textView2.setText(getPostModel().getOwner().getUsername());
        root = getView();
        // The profile picture URL is loaded with the circular view's context and bound to that
        // same view below.
        RequestBuilder<Drawable> profileRequest =
                Glide.with(((CircleImageView) (root == null ? null : root.findViewById(R.id.imageView_circular))).getContext())
                        .load(getPostModel().getOwner().getProfile_pic_url());
        root = getView();
        ImageView imageView_circular = (ImageView) (root == null ? null : root.findViewById(R.id.imageView_circular));
        profileRequest.into(imageView_circular);
        root = getView();
        TextView btn_fold = (TextView) (root == null ? null : root.findViewById(R.id.btn_fold));
        // The fold button gets a CloseSheetClickListener built with this sheet.
        btn_fold.setOnClickListener(new CloseSheetClickListener(this));
        root = getView();
        ((CircleImageView) (root == null ? null : root.findViewById(R.id.imageView_circular)))
                .setOnClickListener(new ShareDialogClickListener(this));
        root = getView();
        TextView txt_username = (TextView) (root == null ? null : root.findViewById(R.id.txt_username));
        txt_username.setOnClickListener(new ShareDialogClickListener2(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The base dismissal runs first, and the callback is notified after it.
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            // Reads the field into a local so the call uses one reference even if the field
            // changes.
            DismissCallback dismissCallback = this.dismissCallback;
            if (dismissCallback != null) {
                dismissCallback.onDismissed();
            }
        }
    }

    /**
     * Receives onDismissed() from onDismiss once each time the sheet is dismissed while a callback
     * is set.
     */
    public interface DismissCallback {
        void onDismissed();
    }

}
