/*
 * Reads the first item of the system clipboard as text and hands it to the home fragment's
 * pasteAndValidateLink with true as the first argument; no clipboard work happens while the
 * fragment has no context.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public final class PasteClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public PasteClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        final Context context = fragment.getContext();
        if (context != null) {
            Object systemService = context.getSystemService("clipboard");
            // The instanceof check turns a missing or unexpected service into null, which leaves
            // text null.
            ClipboardManager manager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
            CharSequence text = null;
            if (manager != null) {
                ClipData primaryClip = manager.getPrimaryClip();
                if (primaryClip != null) {
                    ClipData.Item item = primaryClip.getItemAt(0);
                    if (item != null) {
                        text = item.getText();
                    }
                }
            }
            // String.valueOf turns a null text into the four-letter string "null", so the fragment
            // receives a non-null string even when the clipboard is empty or holds no text.
            fragment.pasteAndValidateLink(true, String.valueOf(text));
        }
    }
}
