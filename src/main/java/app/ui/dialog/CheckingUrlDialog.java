/*
 * A plain Dialog with no title bar and a transparent window, so only the dialog_checking_url
 * layout is visible. The fragment is used only for its context. requireContext throws
 * IllegalStateException when the fragment is not attached, so the dialog must be created while
 * Home is attached.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import app.ui.listeners.HomeFragment;
import renlalio.instagramdownloader.insta.video.downloader.R;

/**
 * The progress dialog Home shows while a pasted link is checked and its post fetched. Home
 * dismisses it when nothing is fetched; otherwise MainActivity holds it as its dialog and
 * hideDialog dismisses it once the fetch has answered.
 */
public final class CheckingUrlDialog extends Dialog {

    public CheckingUrlDialog(HomeFragment fragment) {
        super(fragment.requireContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A window feature must be requested before setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.dialog_checking_url);
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so the window draws no background of its own
            // around the layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
