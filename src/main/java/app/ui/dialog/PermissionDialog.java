package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import renlalio.instagramdownloader.insta.video.downloader.R;

/**
 * Tells the user that saving files needs the storage permission. OK hands the dialog to its
 * callback (CommonFunctions.PermissionDialogListener), which closes it and asks for the
 * permission; Cancel only closes it.
 */
public final class PermissionDialog extends Dialog {

    public interface PermissionDialogCallback {
        void onClick(PermissionDialog dialog);
    }

    public final PermissionDialogCallback callback;

    public PermissionDialog(Context context, PermissionDialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.dialog_alert);
        if (window != null) {
            window.setLayout(-1, -2);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        ((TextView) findViewById(R.id.txt_title)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_message)).setText(R.string.allowPermission_toast);
        ((TextView) findViewById(R.id.btn_positive)).setOnClickListener(new CallbackClickListener(this));
        ((TextView) findViewById(R.id.btn_negative)).setOnClickListener(view -> dismiss());
    }
}
