/*
 * Reads the text of the first clipboard item and stores it in the shared Ref holder, so whoever
 * created this runnable can read it after run. If the home fragment accepts that text as a link, a
 * download is started and a select-content event is logged. requireContext throws when the
 * fragment is not attached, so run must happen while it is attached.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CopyClipboardLinkRunnable implements Runnable {
    public final Ref.ObjectRef clipboardText;
    public final HomeFragment fragment;

    public CopyClipboardLinkRunnable(Ref.ObjectRef newClipboardText, HomeFragment homeFragment) {
        this.clipboardText = newClipboardText;
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        Ref.ObjectRef newClipboardText = this.clipboardText;
        HomeFragment homeFragment = this.fragment;
        int initialState = HomeFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(newClipboardText, "$newClipboardText");
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        Context context = homeFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Intrinsics.checkNotNullParameter(context, "context");
        // Read the first clipboard item's text, if any
        Object systemService = context.getSystemService("clipboard");
        // A system service that is missing or not a ClipboardManager is treated as an empty
        // clipboard.
        ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
        CharSequence clipText = null;
        if (clipboardManager != null) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip != null) {
                ClipData.Item firstItem = primaryClip.getItemAt(0);
                if (firstItem != null) {
                    clipText = firstItem.getText();
                }
            }
        }
        // If there is no clipboard, no clip or no text, clipText stays null and String.valueOf
        // returns the four-letter string "null". That string is stored and validated like any
        // other.
        String link = String.valueOf(clipText);
        newClipboardText.element = link;
        // pasteAndValidateLink gets false plus the text. The download and the analytics log run
        // only when it returns true; on false nothing else happens.
        if (homeFragment.pasteAndValidateLink(false, link)) {
            homeFragment.downloadPost(false);
            homeFragment.getHomeViewModel().repository.logSelectContent("copy link", "media downloaded from");
        }
    }
}
