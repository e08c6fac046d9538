/*
 * Starts the subscription purchase flow when tapped. It uses the activity's BillingProcessor and
 * the product id from the subscriptionId string resource.
 */
package app.ui.listener;

import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.SubscriptionActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    public final SubscriptionActivity activity;

    public SubscribeClickListener(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SubscriptionActivity subscriptionActivity = this.activity;
        BillingProcessor billingProcessor = subscriptionActivity.getPricingClient();
        // If getPricingClient returns null, the tap does nothing and the user sees no message.
        if (billingProcessor != null) {
            billingProcessor.subscribe(subscriptionActivity, subscriptionActivity.getResources().getString(R.string.subscriptionId));
        }
    }
}
