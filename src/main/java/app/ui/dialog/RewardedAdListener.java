/*
 * Receives rewarded-video callbacks for an AddDownloadsDialog and keeps its views and the
 * free-download count in step with them. A load reveals the watch button and an error swaps in the
 * no-video view. Completion adds 6 to "freevideoscount" and dismisses the dialog. Closing shows
 * the added-downloads toast if the reward was granted, then detaches the view model's
 * download-state callback.
 */
package app.ui.dialog;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.RewardedVideoAdUtils;

import com.facebook.ads.RewardedVideoAd;

import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.Objects;
import androidx.preference.PreferenceManager;

public final class RewardedAdListener
        implements RewardedVideoAdUtils.Callback {

    public final AddDownloadsDialog owner;

    public RewardedAdListener(AddDownloadsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(RewardedVideoAd it) {
        Log.i("rewardedAd", "Ad Loaded");
        ((TextView) owner.findViewById(R.id.btn_watch)).setVisibility(View.VISIBLE);
        ((ConstraintLayout) owner.findViewById(R.id.layout_loading)).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onClosed() {
        Log.i("rewardedAd", "Ad Dismissed");
        if (owner.rewardGranted) {
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.moreVideosAdded), Toast.LENGTH_SHORT).show();
        }
        owner.viewModel.getDownloadState().callback = null;
    }

    @Override
    public final void onCompleted() {
        Log.i("rewardedAd", "Ad Got Rewarded");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(owner.activity);
        Objects.requireNonNull(sharedPrefs);
        // Same arithmetic as the interstitial path: 6 is assumed when nothing is stored, so a
        // missing key gives 12 and a stored 0 gives 6.
        int freeDownloads = sharedPrefs.getInt("freevideoscount", 6) + 6;
        Objects.requireNonNull(sharedPrefs);
        sharedPrefs.edit().putInt("freevideoscount", freeDownloads).commit();
        Window window = owner.getWindow();
        if (window != null) {
            // Clears the keep-screen-on flag that WatchClickListener adds on its interstitial
            // path.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Set before dismissing; onClosed reads it to decide whether to show the toast.
        owner.rewardGranted = true;
        owner.dismiss();
    }

    @Override
    public final void onError() {
        Log.i("rewardedAd", "Ad Failed");
        ((LinearLayout) owner.findViewById(R.id.layout_6up_main)).setVisibility(View.GONE);
        ((LinearLayout) owner.findViewById(R.id.layout_noVideo)).setVisibility(View.VISIBLE);
    }
}
