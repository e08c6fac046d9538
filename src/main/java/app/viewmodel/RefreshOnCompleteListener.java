package app.viewmodel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

/**
 * onComplete fires on both success and failure, and the task result is never read. The ad settings
 * are posted from the active remote config either way.
 */
public final class RefreshOnCompleteListener implements OnCompleteListener {
    public final AdSettingsViewModel this$0;

    public RefreshOnCompleteListener(AdSettingsViewModel settingsViewModel) {
        this.this$0 = settingsViewModel;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        AdSettingsViewModel viewModel = this.this$0;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        viewModel.adSettings.setValue(viewModel.repository.getRemoteAdSettings());
    }
}
