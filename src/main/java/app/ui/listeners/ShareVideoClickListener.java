package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.data.models.local.LocalVideoModel;
import app.ads.FileUtils;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.jvm.internal.Intrinsics;

public final class ShareVideoClickListener implements View.OnClickListener {
    public final VideoFragment fragment;

    public ShareVideoClickListener(VideoFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View it) {
        VideoFragment videoFragment = this.fragment;
        int initialIndex = VideoFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(videoFragment, "this$0");
        Context requireContext = videoFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        LocalVideoModel localVideoModel = videoFragment.videoItem;
        // A null videoItem throws here, before the try, so that failure is not caught below.
        Intrinsics.checkNotNull(localVideoModel);
        String path = localVideoModel.path;
        Intrinsics.checkNotNullParameter(requireContext, "context");
        Intrinsics.checkNotNullParameter("video", "type");
        Intrinsics.checkNotNullParameter(path, "postLink");
        try {
            Uri uri = FileUtils.getUriForPath(path, requireContext);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setPackage("com.instagram.android");
            intent.setType(Intrinsics.stringPlus("video", "/*"));
            intent.putExtra("android.intent.extra.STREAM", uri);
            // setFlags replaces all existing flags, so it must come before addFlags. The read and
            // write grants let the receiving app open the stream Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            requireContext.startActivity(Intent.createChooser(intent, requireContext.getResources().getString(R.string.sharepost)));
        } catch (Exception e) {
            // Any failure, such as building the Uri or starting the chooser, is only printed, and
            // no share screen appears.
            e.printStackTrace();
        }
    }
}
