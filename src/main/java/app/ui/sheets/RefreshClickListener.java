/*
 * Click handler that launches a ButtonClickCoroutine for a DownloadedItemSheet in the sheet's
 * lifecycle scope, so the coroutine is cancelled when that lifecycle is destroyed. Each click
 * starts a new coroutine.
 */
package app.ui.sheets;

import android.view.View;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

public final class RefreshClickListener implements View.OnClickListener {
    public final DownloadedItemSheet fragment;

    public RefreshClickListener(DownloadedItemSheet downloadedItemSheet) {
        this.fragment = downloadedItemSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DownloadedItemSheet this$0 = this.fragment;

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ButtonClickCoroutine(this$0, null));
    }
}
