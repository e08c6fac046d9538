package app.viewmodel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

/**
 * onComplete fires on both success and failure, and the task result is never read. The ad settings
 * are refreshed with the current logged-in user either way.
 */
public final class RefreshOnCompleteListener implements OnCompleteListener {
    public final SettingsViewModel this$0;

    public RefreshOnCompleteListener(SettingsViewModel settingsViewModel) {
        this.this$0 = settingsViewModel;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        SettingsViewModel viewModel = this.this$0;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        viewModel.adSettings.update(viewModel.mainViewModel.getLoggedInUser());
    }
}
