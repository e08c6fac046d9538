/*
 * A reusable alert dialog: the title, message and button labels are stored in fields before show()
 * and applied once, in onCreate. Taps on the two buttons go to NegativeButtonClickListener and
 * PositiveButtonClickListener. These call whichever ButtonListener the caller placed in
 * buttonListeners. If that slot is empty, the tap does nothing, not even dismiss the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.Objects;

public final class MessageDialog extends Dialog {

    /**
     * Slot 0 serves the positive button and slot 1 the negative one; the array length is fixed at
     * 2.
     */
    public final ButtonListener[] buttonListeners;
    public String positiveText = "";
    public String negativeText = "";
    public String messageText;
    /**
     * Takes precedence over messageText when both are set, so spans such as links survive.
     */
    public SpannableString spannedMessage;
    public String titleText = "";

    public final void setProgressVisible(boolean value) {
        ((ProgressBar) findViewById(R.id.progressView)).setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * The setters only change fields: calls made after onCreate do not update the views that
     * onCreate already filled.
     */
    public final void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public final void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public final void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public final MessageDialog withTitle(String title) {
        titleText = title;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.dialog_alert);
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setLayout(-1, -2);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            window3.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Back presses and outside taps do not close it, so a button listener has to dismiss it.
        setCancelable(false);
        ((TextView) findViewById(R.id.btn_negative)).setOnClickListener(new NegativeButtonClickListener(this));
        ((TextView) findViewById(R.id.btn_positive)).setOnClickListener(new PositiveButtonClickListener(this));
        // An empty label keeps the button text defined in the layout.
        if (!Objects.equals(positiveText, "")) {
            ((TextView) findViewById(R.id.btn_positive)).setText(positiveText);
        }
        if (!Objects.equals(negativeText, "")) {
            ((TextView) findViewById(R.id.btn_negative)).setText(negativeText);
        }
        ((TextView) findViewById(R.id.txt_title)).setText(titleText);
        ((TextView) findViewById(R.id.txt_message)).setMovementMethod(LinkMovementMethod.getInstance());
        // With neither message set, the layout's own text is left in place.
        if (spannedMessage != null) {
            ((TextView) findViewById(R.id.txt_message)).setText(spannedMessage);
        } else if (messageText == null) {
        } else {
            ((TextView) findViewById(R.id.txt_message)).setText(messageText);
        }
    }

    public interface ButtonListener {
        void onButtonClick(MessageDialog messageDialog);
    }

    public MessageDialog(Context context) {
        super(context);
        ButtonListener[] buttonListeners = new ButtonListener[2];
        for (int i = 0; i < 2; i++) {
            buttonListeners[i] = null;
        }
        this.buttonListeners = buttonListeners;
    }
}
