/*
 * Opens the link stored in R.string.privacyPolicyLink with a VIEW intent when clicked. If starting
 * it throws, for example when no app can handle the URL, the link is offered as plain text through
 * a share chooser titled "Open"; if that also throws, a short toast with R.string.error_msg
 * appears (duration 0 is Toast.LENGTH_SHORT).
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PrivacyPolicyClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        try {
            String string = mainActivity.getResources().getString(R.string.privacyPolicyLink);
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(string));
                mainActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // No browser could open the link, so offer to share it as text instead
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", string);
                    mainActivity.startActivity(Intent.createChooser(intent, "Open"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.error_msg), 0).show();
                }
            }
            // Runs after either intent path, even when both failed, because the inner catches
            // swallow their exceptions; only a failure reading the resource skips it and lands in
            // the outer catch.
            mainActivity.closeDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
