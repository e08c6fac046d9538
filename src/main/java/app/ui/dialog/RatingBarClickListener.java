/*
 * Handles a tap on RateUsDialog's rating bar. Only when the bar's count is exactly 4 does it
 * dismiss the dialog and open the store listing, falling back to the web listing when no app
 * handles the market scheme. It then finishes the activity unless the dialog is standalone. Rating
 * changes themselves are handled in RateUsDialog.
 */
package app.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.RatingBar;

public final class RatingBarClickListener
        implements View.OnClickListener {

    public final RateUsDialog owner;

    public RatingBarClickListener(RateUsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        RateUsDialog owner = this.owner;
        // For example, a count of 5 or 3 skips the whole block.
        if (((RatingBar) owner.findViewById(R.id.ratingBar)).getCount() == 4) {
            owner.dismiss();
            Context context = owner.activity;
            Uri parse = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            // no history, new document, multiple task
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                exception.printStackTrace();
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
            if (!owner.standalone) {
                owner.activity.finish();
            }
        }
    }
}
