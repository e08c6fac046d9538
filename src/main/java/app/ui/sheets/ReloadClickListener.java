/*
 * Click handler that launches a RepostCoroutine in the DownloadedItemSheet's lifecycle scope. It
 * differs from RefreshClickListener only in which coroutine it starts, and each click starts
 * another.
 */
package app.ui.sheets;

import android.view.View;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

public final class ReloadClickListener implements View.OnClickListener {
    public final DownloadedItemSheet fragment;

    public ReloadClickListener(DownloadedItemSheet downloadedItemSheet) {
        this.fragment = downloadedItemSheet;
    }

    @Override
    public final void onClick(View view) {
        DownloadedItemSheet this$0 = this.fragment;

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RepostCoroutine(this$0, null));
    }
}
