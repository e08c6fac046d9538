/*
 * Copies the hashtags found in a post's caption to the clipboard and reports the outcome with a
 * short toast. CommonFunctions extracts the tags and they are joined one per line. The boolean
 * result of the clipboard call then picks between the success message and the error message.
 */
package app.ui.ownstories;

import android.view.View;
import android.widget.Toast;

import app.ads.CommonFunctions;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.R;

import java.io.PrintStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class CopyHashtagClickListener implements View.OnClickListener {
    public final LocalPostModel postModel;
    public final PostDisplayFragment fragment;

    public CopyHashtagClickListener(final LocalPostModel postModel, final PostDisplayFragment postDisplayFragment) {
        this.postModel = postModel;
        this.fragment = postDisplayFragment;
    }

    @Override
    public final void onClick(final View view) {
        final LocalPostModel localPostModel = this.postModel;
        final PostDisplayFragment postDisplayFragment = this.fragment;
        int defaultIndex = PostDisplayFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(localPostModel, "$postModel");
        Intrinsics.checkNotNullParameter(postDisplayFragment, "this$0");
        // Separator "\n", empty prefix and postfix, limit -1 (no limit, so "..." never appears).
        // For example, tags a and b give "a\nb". An empty tag list gives an empty string, which is
        // still passed to copyToClipboard.
        final String hashtagsText = CollectionsKt.joinToString(
                CommonFunctions.INSTANCE.extractHashtags(
                        localPostModel.getCaption()
                ),
                "\n", "", "", -1, "...", null
        );
        final PrintStream out = System.out;
        out.println(Intrinsics.stringPlus("Hashtag-> ", hashtagsText));
        // A true result shows R.string.hashtagcopied and a false result shows R.string.error_msg,
        // both with duration 0 (LENGTH_SHORT).
        if (CommonFunctions.INSTANCE.copyToClipboard(postDisplayFragment.requireContext(), hashtagsText)) {
            Toast.makeText(postDisplayFragment.requireContext(), postDisplayFragment.getResources().getString(R.string.hashtagcopied), 0).show();
        } else {
            Toast.makeText(postDisplayFragment.requireContext(), postDisplayFragment.getResources().getString(R.string.error_msg), 0).show();
        }
    }
}
