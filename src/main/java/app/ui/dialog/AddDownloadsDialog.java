/*
 * Shows a modal offer that adds free downloads in return for watching an ad, switching between a
 * loading view, a watch button and a no-video view as ad callbacks arrive. onCreate sets up the
 * window, wires the close, watch and try-again buttons, and then calls loadAd. loadAd either
 * offers the host activity's already loaded interstitial at once, or registers a listener on the
 * host and asks the host to load one. The listener, the static isOpen flag and adClosed decide
 * whether a display earns the reward, which adds 6 to the "freevideoscount" preference and
 * dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.InterstitialAdHelper;
import app.viewmodel.MainViewModel;

import com.facebook.ads.InterstitialAd;

import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

import java.util.Objects;
import androidx.preference.PreferenceManager;

public final class AddDownloadsDialog extends Dialog {

    /**
     * Set only once an interstitial is ready; WatchClickListener treats null as nothing to show
     * and calls loadAd again.
     */
    public InterstitialAd interstitialAd;
    /**
     * Static, so it is shared by every instance: onCreate sets it, DialogDismissListener clears
     * it, and onAdDisplayed grants nothing while it is false.
     */
    public static boolean isOpen;
    public final MainActivity activity;
    public final MainViewModel viewModel;
    /**
     * Source of the shared download interstitial, its listener list and the load request; it
     * starts as the constructor's activity.
     */
    public MainActivity hostActivity;
    /**
     * Set just before the reward dismisses the dialog, so the ad-closed callbacks know to show the
     * added-downloads toast.
     */
    public boolean rewardGranted;
    /**
     * Kept so DialogDismissListener can remove the listener that loadAd added to the host.
     */
    public InterstitialAdHelper.AdListener adListener;
    /**
     * Set after the first display while the dialog is open, so a later display reaching the same
     * listener grants nothing more.
     */
    public boolean adClosed;
    /** What the opening screen does on close (refresh its free count), run by DialogDismissListener. */
    public DialogInterface.OnDismissListener screenDismissListener;

    public final void loadAd() {
        Boolean show = viewModel.repository.getRemoteAdSettings().getDownload_Interstitial().getShow();
        // Throws a NullPointerException when the remote setting has no show value, instead of
        // failing while unboxing.
        Objects.requireNonNull(show);
        if (show) {
            InterstitialAdHelper.AdListener adListener = new InterstitialAdHelper.AdListener() {

                @Override
                public void onAdReady(InterstitialAd ad) {
                    interstitialAd = AddDownloadsDialog.this.hostActivity.downloadInterstitialAd;
                    ((TextView) findViewById(R.id.btn_watch)).setVisibility(View.VISIBLE);
                    ((ConstraintLayout) findViewById(R.id.layout_loading)).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdFailed() {
                    ((LinearLayout) findViewById(R.id.layout_6up_main)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.layout_noVideo)).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdDismissed() {
                    if (rewardGranted) {
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.moreVideosAdded), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdDisplayed() {
                    // The host keeps this listener until dismissal, so this check makes a display
                    // that arrives with no dialog open do nothing.
                    if (isOpen) {
                        if (!adClosed) {
                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AddDownloadsDialog.this.activity);
                            Objects.requireNonNull(sharedPrefs);
                            // Adds 6 to the stored count, with 6 assumed when none is stored: a
                            // stored 2 becomes 8 and a missing key becomes 12. commit writes
                            // synchronously before the dismiss below.
                            int freeDownloads = sharedPrefs.getInt("freevideoscount", 6) + 6;
                            Objects.requireNonNull(sharedPrefs);
                            sharedPrefs.edit().putInt("freevideoscount", freeDownloads).commit();
                            Window window = AddDownloadsDialog.this.getWindow();
                            if (window != null) {
                                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                            AddDownloadsDialog.this.rewardGranted = true;
                            // Dismissing runs DialogDismissListener, which unregisters this
                            // listener and runs the screen's own dismiss listener.
                            AddDownloadsDialog.this.dismiss();
                        }
                        adClosed = true;
                    }
                }
            };
            this.adListener = adListener;
            if (adListener != null) {
                MainActivity activity = hostActivity;
                // Registered before the load request, so the host can report onAdReady or
                // onAdFailed to this dialog.
                activity.downloadAdListeners.add(adListener);
            }
            InterstitialAd ad = hostActivity.downloadInterstitialAd;
            // an interstitial that is already loaded can be offered right away
            if (ad != null && ad.isAdLoaded()) {
                interstitialAd = hostActivity.downloadInterstitialAd;
                ((TextView) findViewById(R.id.btn_watch)).setVisibility(View.VISIBLE);
                ((ConstraintLayout) findViewById(R.id.layout_loading)).setVisibility(View.INVISIBLE);
                return;
            }
            // The ad is not loaded yet: the host loads it, and the listener above switches the
            // views when the load succeeds or fails.
            hostActivity.requestDownloadInterstitial();
        } else {
            ((LinearLayout) findViewById(R.id.layout_6up_main)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.layout_noVideo)).setVisibility(View.VISIBLE);
        }
    }

    public final AddDownloadsDialog withDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // The screens give theirs before show(), and onCreate then installs DialogDismissListener:
        // the screen's listener is kept, and DialogDismissListener runs it after its cleanup.
        if (!(onDismissListener instanceof DialogDismissListener)) {
            screenDismissListener = onDismissListener;
        }
        super.setOnDismissListener(onDismissListener);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddDownloadsDialog.isOpen = true;
        withDismissListener(new DialogDismissListener(this));
        Window window = getWindow();
        if (window != null) {
            // requestFeature has to run before setContentView, so the no-title request comes
            // first.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.dialog_add_downloads);
        Window window1 = getWindow();
        if (window1 != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog takes the full width and a
            // height that fits its content.
            window1.setLayout(-1, -2);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window3 = getWindow();
        if (window3 != null) {
            window3.setDimAmount(0.8F); // Dim amount max 1, 0.8 = 80%
        }
        setCancelable(false);
        ((ImageView) findViewById(R.id.btn_close)).setOnClickListener(new CloseClickListener(this));

        ((TextView) findViewById(R.id.btn_watch)).setOnClickListener(new WatchClickListener(this));

        ((TextView) findViewById(R.id.btn_tryagain)).setOnClickListener(new RewardAdClickListener(this));

        // Runs last because loadAd and its callbacks look up the watch, loading and no-video
        // views, which exist only after setContentView.
        loadAd();
    }

    public AddDownloadsDialog(MainActivity activity, MainViewModel viewModel) {
        super(activity);
        this.activity = activity;
        this.viewModel = viewModel;
        this.hostActivity = activity;
    }
}
