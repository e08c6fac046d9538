/*
 * Shows dialog_permission at full width with no title and a transparent window. Its single button
 * is wired to a CallbackClickListener, which is given this dialog. The callback is fixed at
 * construction and kept in a public final field.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import renlalio.instagramdownloader.insta.video.downloader.R;

/**
 * Tells the user why the storage permission is needed before it is asked for (API 23 to 28; see
 * CommonFunctions.showPermissionDialog). Its button hands the dialog to the callback, which
 * dismisses it and lets Dexter ask the system, or opens the app's settings after a permanent
 * denial.
 */
public final class PermissionDialog extends Dialog {

    public final PermissionDialogCallback callback;

    public PermissionDialog(Context context, PermissionDialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A window feature must be requested before setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.dialog_permission);
        if (window != null) {
            // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT: the window spans the
            // full width and is only as tall as its content.
            window.setLayout(-1, -2);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // The button is looked up only after setContentView, because until then the dialog has no
        // views and findViewById would find nothing.
        findViewById(R.id.btn_positive).setOnClickListener(new CallbackClickListener(this));
    }

    /**
     * onConfirm receives the dialog instance, so an implementation can dismiss or otherwise act on
     * the dialog it was called for.
     */
    public interface PermissionDialogCallback {
        void onConfirm(PermissionDialog dialog);
    }
}
