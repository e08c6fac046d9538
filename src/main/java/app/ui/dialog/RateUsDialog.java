/*
 * A rating prompt. A low star choice sends the user to an email chooser, a higher one to the store
 * listing, and afterwards the host activity is finished unless the dialog is standalone. The
 * "starClicked" preference records that a star has been chosen. LaterClickListener and
 * FeedbackClickListener handle the two buttons. RatingBarClickListener repeats the store path for
 * a plain tap at exactly four stars.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.RatingBar;

import java.util.Objects;
import androidx.preference.PreferenceManager;

public final class RateUsDialog extends Dialog {
    public final Activity activity;
    /**
     * When true, the positive button starts hidden and a rating never finishes the activity.
     */
    public final boolean standalone;
    /**
     * Read from the preference in onCreate, so a dialog opened after an earlier rating skips the
     * write.
     */
    public boolean hasRated;

    public RateUsDialog(Activity activity, boolean standalone) {
        super(activity);
        this.activity = activity;
        this.standalone = standalone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.dialog_rateus);
        Window window1 = getWindow();
        if (window1 != null) {
            window1.setLayout(-1, -2);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawable(new ColorDrawable(0));
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Objects.requireNonNull(preferences);
        this.hasRated = preferences.getBoolean("starClicked", false);
        if (this.standalone) {
            ((TextView) findViewById(R.id.btn_positive)).setVisibility(View.GONE);
        }
        ((RatingBar) findViewById(R.id.ratingBar)).setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(RatingBar ratingBar, int oldCount, int newCount) {
                if (!hasRated) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                    Objects.requireNonNull(sharedPreferences);
                    sharedPreferences.edit().putBoolean("starClicked", true).commit();
                }
                // A count of 3 or less takes the email branch; 4 and above go to the store.
                if (newCount < 4) {
                    Activity context = activity;
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getResources().getString(R.string.feedbackEmail)});
                    email.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getResources().getString(R.string.app_name));
                    email.setType("text/plain");
                    // Limits the intent to one mail package; the chooser shows it under the "Send
                    // mail" title.
                    email.setPackage("com.google.android.gm");
                    context.startActivity(Intent.createChooser(email, "Send mail"));
                    dismiss();
                    if (!standalone) {
                        activity.finish();
                    }
                    ((TextView) findViewById(R.id.btn_positive)).setText(getContext().getResources().getString(R.string.feedback));
                    ((TextView) findViewById(R.id.btn_positive)).setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                    Activity context = activity;
                    // The market scheme opens the store app at this package's own page.
                    Uri parse = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    // no history, new document, multiple task
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // If no store app handles the market scheme, startActivity throws and the web
                    // listing is opened instead.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        exception.printStackTrace();
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                    if (!standalone) {
                        activity.finish();
                    }
                }
            }
        });
        ((RatingBar) findViewById(R.id.ratingBar)).setClickRating(true);
        ((RatingBar) findViewById(R.id.ratingBar)).setOnClickListener(new RatingBarClickListener(this));
        ((TextView) findViewById(R.id.btn_later)).setOnClickListener(new LaterClickListener(this));
        ((TextView) findViewById(R.id.btn_positive)).setOnClickListener(new FeedbackClickListener(this));
    }
}
