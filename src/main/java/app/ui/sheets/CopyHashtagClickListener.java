/*
 * Click handler for a downloaded-item sheet that copies the hashtags found in a caption to the
 * clipboard and reports the outcome in a toast. The caption is fixed when the listener is built,
 * so it must be created with the caption it should copy.
 */
package app.ui.sheets;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import app.ads.CommonFunctions;

import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.collections.CollectionsKt;

public final class CopyHashtagClickListener implements View.OnClickListener {
    public final DownloadedItemSheet fragment;
    public final String $caption;

    public CopyHashtagClickListener(DownloadedItemSheet downloadedItemSheet, String str) {
        this.fragment = downloadedItemSheet;
        this.$caption = str;
    }

    @Override
    public final void onClick(View view) {
        DownloadedItemSheet this$0 = this.fragment;
        String caption = this.$caption;

        // The hashtags are joined one per line, and joinToString with limit -1 never truncates, so
        // the "..." marker is never added. An empty hashtag list still copies an empty string.
        CommonFunctions commonFunctions = CommonFunctions.INSTANCE;
        Context requireContext = this$0.requireContext();

        Context toastContext;
        Resources resources;
        int messageId;
        // Copies the caption's hashtags, one per line
        if (commonFunctions.copyToClipboard(requireContext, CollectionsKt.joinToString(commonFunctions.extractHashtags(caption), "\n",
                "", "", -1, "...",
                null))) {
            // Only the message resource depends on whether copyToClipboard returned true. Context
            // and resources come from the sheet in both branches, so requireContext throws if the
            // sheet is detached at click time.
            toastContext = this$0.requireContext();
            resources = this$0.getResources();
            messageId = R.string.hashtagcopied;
        } else {
            toastContext = this$0.requireContext();
            resources = this$0.getResources();
            messageId = R.string.error_msg;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(toastContext, resources.getString(messageId), 0).show();

    }
}
