/*
 * Watches connectivity for a NoConnectionFragment. Losing the network only raises the fragment's
 * noInternet flag. Regaining it launches a ReconnectWebViewTask, which reads that flag to decide
 * whether to reload the page before showing it.
 */
package app.ui.listeners;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NoConnectionFragment fragment;

    public NetworkStateCallback(NoConnectionFragment fragment2) {
        super();
        this.fragment = fragment2;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // The task runs on the main dispatcher because it changes views. It runs in the fragment's
        // lifecycle scope, so it is cancelled once that lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ReconnectWebViewTask(this.fragment, null));
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        this.fragment.noInternet = true;
    }
}
