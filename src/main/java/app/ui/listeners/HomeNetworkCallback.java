/*
 * Network callback for HomeFragment that acts on the first network that becomes available: it
 * launches ConnectivityRefreshJob, then unregisters the fragment's stored networkCallback and
 * clears that field.
 */
package app.ui.listeners;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

public final class HomeNetworkCallback extends ConnectivityManager.NetworkCallback {

    public final HomeFragment fragment;

    @Override
    public void onAvailable(Network network) {
        // The job runs in the fragment's lifecycle scope, so it is cancelled if that lifecycle is
        // destroyed before the job runs.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getMain(), CoroutineStart.DEFAULT,
          new ConnectivityRefreshJob(fragment, null));
        HomeFragment homeFragment = fragment;
        if (homeFragment.networkCallback != null) {
        ConnectivityManager manager = homeFragment.connectivityManager;
        if (manager != null) {
            manager.unregisterNetworkCallback(homeFragment.networkCallback);
          }
        }
        // Cleared even when connectivityManager is null and nothing was unregistered.
        homeFragment.networkCallback=null;
    }

    @Override
    public void onLost(Network network) {
        // Nothing to do when the network goes away.
    }

    public HomeNetworkCallback(HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }
}
