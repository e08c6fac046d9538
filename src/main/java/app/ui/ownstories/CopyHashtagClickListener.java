package app.ui.ownstories;

import android.view.View;
import android.widget.Toast;

import app.ads.CommonFunctions;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.R;

import java.io.PrintStream;

import m.t.c.h_2;

/**
 * Copies the hashtags from the post caption to the clipboard.
 */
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
        h_2.e(localPostModel, "$postModel");
        h_2.e(postDisplayFragment, "this$0");
        // The caption's hashtags become one text, with "\n" as the separator argument.
        final String hashtagsText = m.p.c.h(
                CommonFunctions.instance.extractHashtags(
                        localPostModel.getCaption()
                ),
                "\n", null, null, 0, null, null, 62
        );
        final PrintStream out = System.out;
        // The same text is also written to standard output.
        out.println(h_2.i("Hashtag-> ", hashtagsText));
        // A false result from copyToClipboard shows error_msg. Both toasts use duration 0.
        if (CommonFunctions.instance.copyToClipboard(postDisplayFragment.z0(), hashtagsText)) {
            Toast.makeText(postDisplayFragment.z0(), postDisplayFragment.H().getString(R.string.hashtagcopied), 0).show();
        } else {
            Toast.makeText(postDisplayFragment.z0(), postDisplayFragment.H().getString(R.string.error_msg), 0).show();
        }
    }
}
