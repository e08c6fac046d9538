/*
 * Handles the positive button of RateUsDialog, where the button's current label picks the action.
 * With the feedback label it opens an email chooser, and it finishes the activity unless the
 * dialog is standalone. With any other label it only dismisses the dialog and finishes the
 * activity.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.Objects;

public final class FeedbackClickListener
        implements View.OnClickListener {

    public final RateUsDialog owner;

    public FeedbackClickListener(RateUsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        RateUsDialog owner = this.owner;
        owner.dismiss();
        // Compares the button's current text with the resource string, because RateUsDialog
        // relabels this button to feedback after a rating below 4.
        if (Objects.equals(((TextView) owner.findViewById(R.id.btn_positive)).getText(),
                owner.getContext().getResources().getString(R.string.feedback))) {
            Context context = owner.activity;
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getResources().getString(R.string.feedbackEmail)});
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getResources().getString(R.string.app_name));
            email.setType("text/plain");
            email.setPackage("com.google.android.gm");
            context.startActivity(Intent.createChooser(email, "Send mail"));
            // A standalone dialog leaves the activity running after the email chooser opens.
            if (owner.standalone) return;
        } else if (Objects.equals(((TextView) owner.findViewById(R.id.btn_positive)).getText(),
                owner.getContext().getResources().getString(R.string.exit))) {
            // the exit button only finishes the activity below
        }
        owner.activity.finish();
    }
}
