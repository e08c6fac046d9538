/*
 * Reacts to connectivity changes for the main screen. When a network becomes available, it hands
 * every download waiting in the view model's itemsById map to the download queue and then empties
 * the map. If anything was resumed, it launches ResumeDownloadsCoroutine on the main dispatcher.
 * It then asks the activity to load its download and splash interstitials. When the network is
 * lost, it calls hideDialog(true) on the activity.
 */
package app.ui.listener;

import android.net.ConnectivityManager;
import android.net.Network;

import app.ads.download.PrDelayedDownloader;
import kotlinx.coroutines.BuildersKt;
import app.viewmodel.MainViewModel;
import app.viewmodel.ResumeDownloadsCoroutine;
import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrSuperItemModel;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

import java.util.Collection;
import java.util.Objects;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final MainActivity activity;

    public NetworkStateCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        MainActivity mainActivity = this.activity;
        MainViewModel viewModel = mainActivity.getViewModel();
        Objects.requireNonNull(viewModel);
        // A copy, since the map is cleared below before the toast checks what was resumed.
        Collection<PrSuperItemModel> values = new java.util.ArrayList<>(viewModel.itemsById.values());
        // Each waiting item is restarted. With three items waiting there are three startDownload
        // calls, then the map is emptied and one coroutine runs.
        for (PrSuperItemModel prSuperItemModel : values) {
            PrDelayedDownloader prDelayedDownloader = viewModel.downloadQueue;
            prDelayedDownloader.startDownload(prSuperItemModel);
        }
        viewModel.itemsById.clear();
        // With no waiting items the coroutine is skipped, but the interstitial requests below
        // still run.
        if (!values.isEmpty()) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ResumeDownloadsCoroutine(mainActivity, null));
        }
        this.activity.requestDownloadInterstitial();
        this.activity.requestSplashInterstitial();
        Objects.requireNonNull(this.activity);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        Objects.requireNonNull(this.activity);
        this.activity.hideDialog(true);
    }
}
