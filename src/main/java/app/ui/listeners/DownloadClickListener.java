/*
 * Shares the item currently held by the home fragment's view model when clicked, passing it as a
 * SuperLocalModel to CommonFunctions.shareContent together with the fragment's context.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import java.util.Objects;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;

import app.ads.CommonFunctions;

public final class DownloadClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public DownloadClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment f = fragment;

        // Nothing is shared when getContext() returns null.
        final Context context = f.getContext();
        if (context != null) {
            // requireNonNull throws if currentItem holds no value, so a click before any item is
            // loaded fails instead of sharing.
            CommonFunctions.INSTANCE.shareContent(context, (SuperLocalModel) Objects.requireNonNull(f.getViewModel().currentItem.getValue()));
        }
    }
}
