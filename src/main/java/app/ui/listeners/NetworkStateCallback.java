package app.ui.listeners;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.LifecycleOwnerKt;
import app.animation.color.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NoConnectionFragment fragment;

    public NetworkStateCallback(NoConnectionFragment fragment2) {
        super();
        this.fragment = fragment2;
    }

    /**
     * Called off the main thread, so the view work is launched on Dispatchers.Main in the
     * fragment's lifecycle scope, which cancels it once the fragment is destroyed.
     */
    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        CoroutineLauncher.launch$default(LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getMain(), null, new ReconnectWebViewTask(this.fragment, null), 2, null);
    }

    /**
     * Only records the loss; the page is reloaded by the next onAvailable.
     */
    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        this.fragment.noInternet = true;
    }
}
