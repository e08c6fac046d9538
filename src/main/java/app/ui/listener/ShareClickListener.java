/*
 * Share action in the main screen's drawer. It builds a plain-text SEND intent, offers it through
 * a system chooser titled "Share via", and then closes the drawer.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

public final class ShareClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Intent intent = new Intent("android.intent.action.SEND");
        // The shared text is shareText, a newline, then shareLink. The subject is app_name from
        // the app's R class.
        String shareText = mainActivity.getResources().getString(R.string.shareText) + "\n"
                + mainActivity.getResources().getString(R.string.shareLink);
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT",
                mainActivity.getResources().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", shareText);
        // Wrapping the intent in a chooser makes the user pick the target app each time instead of
        // using a saved default.
        mainActivity.startActivity(Intent.createChooser(intent, "Share via"));
        // The drawer is closed right after the chooser starts, so it is already shut when the user
        // comes back.
        mainActivity.closeDrawer();
    }
}
