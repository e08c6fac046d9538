/*
 * Opens a confirmation dialog for clearing the cache when its view is clicked. The title, message
 * and positive button text come from string resources, and the dialog's two button slots get a
 * confirm listener bound to the same SettingsFragment and a plain dismiss listener.
 */
package app.ui.ownstories;

import android.content.Context;
import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.R;

import app.ui.dialog.MessageDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ClearCacheClickListener implements View.OnClickListener {
        public final SettingsFragment fragment;

        public ClearCacheClickListener(SettingsFragment f) {
            this.fragment = f;
        }

        public final void onClick(View view) {
            SettingsFragment f = this.fragment;
            int i = SettingsFragment.initialIndex;
            Intrinsics.checkNotNullParameter(f, "this$0");
            Context context = f.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            MessageDialog dialog = new MessageDialog(context);
            String text = f.getResources().getString(R.string.clear_cache);
            Intrinsics.checkNotNullExpressionValue(text, "resources.getString(R.string.clear_cache)");
            dialog.setTitleText(text);
            dialog.setMessageText(f.getResources().getString(R.string.clear_cache_msg));
            text = f.getResources().getString(R.string.confirm);
            Intrinsics.checkNotNullExpressionValue(text, "resources.getString(R.string.confirm)");
            dialog.setPositiveText(text);
            // buttonListeners is the dialog's own array, so writing into it changes the dialog
            // directly: slot 0 gets ClearCacheConfirmListener, which receives the fragment, and
            // slot 1 gets DismissDialogListener.
            MessageDialog.ButtonListener[] buttonListeners = dialog.buttonListeners;
            buttonListeners[0] = new ClearCacheConfirmListener(f);
            buttonListeners[1] = new DismissDialogListener();
            dialog.show();
        }
    }
