/*
 * Opens a saved post's public page when clicked. The link is built from the post's short code and
 * offered first to the Instagram app, then to any app that views links.
 */
package app.ui.ownstories;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import kotlin.jvm.internal.Intrinsics;

public final class PostOpenInInstagramClickListener implements View.OnClickListener {
    public final PostDisplayFragment fragment;
    public final LocalPostModel postModel;

    public PostOpenInInstagramClickListener(PostDisplayFragment postDisplayFragment, LocalPostModel localPostModel) {
        this.fragment = postDisplayFragment;
        this.postModel = localPostModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PostDisplayFragment postDisplayFragment = this.fragment;
        LocalPostModel localPostModel = this.postModel;
        int i = PostDisplayFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(postDisplayFragment, "this$0");
        Intrinsics.checkNotNullParameter(localPostModel, "$postModel");
        Context context = postDisplayFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        String postLink = Intrinsics.stringPlus("https://www.instagram.com/p/", localPostModel.getShortCode());
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(postLink, "postLink");
        Uri outputFileUri = Uri.parse(postLink);
        // SEND carries the link as the intent data. setPackage limits resolution to that one app,
        // and startActivity throws ActivityNotFoundException when the app is absent.
        Intent intent = new Intent("android.intent.action.SEND", outputFileUri);
        intent.setPackage("com.instagram.android");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // The fallback has no package, so the system picks any handler of the VIEW link.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(postLink)));
        }
    }
}
