/*
 * Listens for clipboard changes and, when the first clip item's text contains ".instagram.com/",
 * switches MainActivity to tab 1 and, 500 ms later on the main thread, runs a SetHomeTextRunnable
 * built from the activity and the copied text.
 */
package app.ui.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Looper;

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

import kotlin.text.StringsKt;

public final class ClipboardWatcher implements ClipboardManager.OnPrimaryClipChangedListener {
        public final ClipboardManager clipboard;
        public final MainActivity activity;

        public ClipboardWatcher(ClipboardManager clipboardManager, MainActivity mainActivity) {
            this.activity = mainActivity;
            this.clipboard = clipboardManager;
        }

        @Override // android.content.ClipboardManager.OnPrimaryClipChangedListener
        public final void onPrimaryClipChanged() {
            ClipboardManager clipboardManager = this.clipboard;
            MainActivity mainActivity = this.activity;
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            ClipData.Item itemAt = primaryClip == null ? null : primaryClip.getItemAt(0);
            // With no clip or no first item, String.valueOf(null) yields the text "null", which
            // fails the check below, so nothing happens.
            String valueOf = String.valueOf(itemAt != null ? itemAt.getText() : null);
            // Case-sensitive substring test, since ignoreCase is false.
            if (StringsKt.contains(valueOf, ".instagram.com/", false)) {
                mainActivity.setCurrentTab(1);
                new Handler(Looper.getMainLooper()).postDelayed(new SetHomeTextRunnable(mainActivity, valueOf), 500L);
            }
        }
    }
