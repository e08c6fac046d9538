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

/**
 * Bottom sheet showing a post's caption, its owner's username and its profile picture. It handles
 * taps on fold, picture and username, and reports dismissal through DismissCallback.
 */
public final class UnfoldedPostSheet extends g.h.a.c.h.e_2 {

    /**
     * Must be assigned before s0 runs, because getPostModel() is read there.
     */
    public LocalPostModel postModel;
    public static final int DEFAULT_STYLE = 0;
    public DismissCallback dismissCallback;

    /**
     * Never returns null. When postModel is unset, the final throw null raises a
     * NullPointerException.
     */
    public final LocalPostModel getPostModel() {
        LocalPostModel localPostModel = this.postModel;
        if (localPostModel != null) {
            return localPostModel;
        }
        m.t.c.h_2.k("postModel");
        throw null;
    }

    @Override
    public void Y(Bundle savedInstanceState) {
        super.Y(savedInstanceState);
        P0(DEFAULT_STYLE, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View b0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m.t.c.h_2.e(inflater, "inflater");
        return inflater.inflate(R.layout.bottomsheet_unfolded, container, false);
    }

    @Override
    public void s0(View view, Bundle savedInstanceState) {
        m.t.c.h_2.e(view, "view");
        View root = J;
        TextView textView = (TextView) (root == null ? null : root.findViewById(R.id.txt_title));
        textView.setText(getPostModel().getCaption());
        root = J;
        TextView textView2 = (TextView) (root == null ? null : root.findViewById(R.id.txt_username));
        // getOwner() is dereferenced here and again for the picture URL, so the post needs an
        // owner.
        textView2.setText(getPostModel().getOwner().getUsername());
        root = J;
        RequestBuilder<Drawable> profileRequest =
                Glide.with(((CircleImageView) (root == null ? null : root.findViewById(R.id.imageView_circular))).getContext())
                        .load(getPostModel().getOwner().getProfile_pic_url());
        root = J;
        ImageView imageView_circular = (ImageView) (root == null ? null : root.findViewById(R.id.imageView_circular));
        profileRequest.into(imageView_circular);
        root = J;
        TextView btn_fold = (TextView) (root == null ? null : root.findViewById(R.id.btn_fold));
        btn_fold.setOnClickListener(new FoldClickListener(this));
        root = J;
        ((CircleImageView) (root == null ? null : root.findViewById(R.id.imageView_circular)))
                .setOnClickListener(new ProfileImageClickListener(this));
        root = J;
        TextView txt_username = (TextView) (root == null ? null : root.findViewById(R.id.txt_username));
        txt_username.setOnClickListener(new UsernameClickListener(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        m.t.c.h_2.e(dialog, "dialog");
        super.onDismiss(dialog);
        // The callback is optional. It runs only after super.onDismiss has returned, and it runs
        // on every dismissal.
        if (dismissCallback != null) {
            DismissCallback dismissCallback = this.dismissCallback;
            if (dismissCallback != null) {
                dismissCallback.onDismissed();
            }
        }
    }

    /**
     * Implement this to learn when the sheet goes away. Assign it to dismissCallback.
     */
    public interface DismissCallback {
        void onDismissed();
    }

}
