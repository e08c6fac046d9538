/*
 * Opens the terms-of-use link from link_termsofuse when tapped on the subscription screen. It
 * tries a VIEW intent first. If that throws, it offers a plain-text SEND chooser with the link. If
 * both fail, it shows the error_msg toast.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.SubscriptionActivity;

public final class TermsOfUseClickListener implements View.OnClickListener {
    public final SubscriptionActivity activity;

    public TermsOfUseClickListener(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SubscriptionActivity subscriptionActivity = this.activity;
        // The link is read before the try so the view attempt and the share attempt use the same
        // string.
        String link = subscriptionActivity.getResources().getString(R.string.link_termsofuse);
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(link));
            subscriptionActivity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            // No app can open the link, so offer to share it instead
            try {
                // The share intent carries only the link text, so whichever app is picked receives
                // the bare URL.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", link);
                subscriptionActivity.startActivity(Intent.createChooser(intent, "Open"));
            } catch (Exception shareException) {
                shareException.printStackTrace();
                Toast.makeText(subscriptionActivity, subscriptionActivity.getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
