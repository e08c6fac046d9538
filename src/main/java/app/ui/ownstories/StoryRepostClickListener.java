/*
 * Reposts the story item that PostDisplayFragment shows by handing its local file to the Instagram
 * app through a share chooser. The item at the fragment's position decides the MIME type. Both
 * branches turn the file path into a Uri with FileUtils.getUriForPath and build a SEND intent
 * bound to Instagram with that Uri as the stream, then start it. Any exception inside the try is
 * printed instead of reported.
 */
package app.ui.ownstories;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import app.ads.FileUtils;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.jvm.internal.Intrinsics;

public final class StoryRepostClickListener implements View.OnClickListener {
    public final LocalStoryModel storyModel;
    public final PostDisplayFragment fragment;

    public StoryRepostClickListener(LocalStoryModel localStoryModel, PostDisplayFragment postDisplayFragment) {
        this.storyModel = localStoryModel;
        this.fragment = postDisplayFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LocalStoryModel localStoryModel = this.storyModel;
        PostDisplayFragment postDisplayFragment = this.fragment;
        int i = PostDisplayFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(localStoryModel, "$storyModel");
        Intrinsics.checkNotNullParameter(postDisplayFragment, "this$0");
        // The position must index the story item list. This lookup and requireContext sit outside
        // the try, so their exceptions leave onClick.
        if (((SuperStoryItem) localStoryModel.getSuperStoryItemList().get(postDisplayFragment.position)).isVideo()) {
            Context context = postDisplayFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            // String.valueOf makes a null file path the text null, which then reaches
            // getUriForPath.
            String link = String.valueOf(((SuperStoryItem) localStoryModel.getSuperStoryItemList().get(postDisplayFragment.position)).getFilePath());
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter("video", "type");
            Intrinsics.checkNotNullParameter(link, "postLink");
            try {
                Uri outputFileUri = FileUtils.getUriForPath(link, context);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setPackage("com.instagram.android");
                shareIntent.setType(Intrinsics.stringPlus("video", "/*"));
                shareIntent.putExtra("android.intent.extra.STREAM", outputFileUri);
                // setFlags replaces all flags with the read grant, and addFlags then adds the
                // write grant. Reversing these two calls would drop the write grant.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The chooser is titled with the sharepost string. Any exception thrown while
                // starting it is caught below with the rest.
                context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.sharepost)));
            } catch (Exception e) {
                // The failure is only printed, and the user sees no message.
                e.printStackTrace();
            }
        } else {
            Context context2 = postDisplayFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
            String link2 = String.valueOf(((SuperStoryItem) localStoryModel.getSuperStoryItemList().get(postDisplayFragment.position)).getFilePath());
            Intrinsics.checkNotNullParameter(context2, "context");
            Intrinsics.checkNotNullParameter("image", "type");
            Intrinsics.checkNotNullParameter(link2, "postLink");
            try {
                Uri outputFileUri2 = FileUtils.getUriForPath(link2, context2);
                Intent shareIntent2 = new Intent("android.intent.action.SEND");
                shareIntent2.setPackage("com.instagram.android");
                shareIntent2.setType(Intrinsics.stringPlus("image", "/*"));
                shareIntent2.putExtra("android.intent.extra.STREAM", outputFileUri2);
                shareIntent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context2.startActivity(Intent.createChooser(shareIntent2, context2.getResources().getString(R.string.sharepost)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
