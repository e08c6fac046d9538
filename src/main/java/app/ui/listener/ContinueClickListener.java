/*
 * Click handler on the subscription screen that moves on to the main screen. It starts
 * MainActivity from the subscription activity and then finishes the subscription activity.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;
import renlalio.instagramdownloader.insta.video.downloader.Views.SubscriptionActivity;

public final class ContinueClickListener implements View.OnClickListener {
    public final SubscriptionActivity activity;

    public ContinueClickListener(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity subscriptionActivity = this.activity;
        subscriptionActivity.startActivity(new Intent(subscriptionActivity, MainActivity.class));
        // Finishing after the start removes the subscription screen, so pressing Back on the main
        // screen does not return to it.
        subscriptionActivity.finish();
    }
}
