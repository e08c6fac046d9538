/*
 * Responds to the watch button of AddDownloadsDialog by showing whichever ad is ready, or by
 * starting a new load when neither is.
 */
package app.ui.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;

public final class WatchClickListener
        implements View.OnClickListener {

    public final AddDownloadsDialog owner;

    public WatchClickListener(AddDownloadsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        AddDownloadsDialog owner = this.owner;
        // Without an interstitial, a rewarded ad that "try again" loaded is what the watch button
        // shows; RewardedAdListener grants the downloads when it completes.
        RewardedVideoAd rewardedAd = owner.viewModel.rewardedAd.getValue();
        if (owner.interstitialAd == null && rewardedAd != null && rewardedAd.isAdLoaded()) {
            rewardedAd.show();
            return;
        }
        // No ad is ready at all: loadAd registers a listener and asks the host to load an
        // interstitial.
        if (owner.interstitialAd == null) {
            owner.loadAd();
        } else {
            Window window = owner.getWindow();
            if (window != null) {
                // Keeps the screen on while the interstitial plays; the grant in onAdDisplayed
                // clears the flag.
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            InterstitialAd interstitialAd = owner.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show();
            }
        }
    }
}
