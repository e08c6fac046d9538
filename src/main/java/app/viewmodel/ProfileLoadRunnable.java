/*
 * Runnable that launches UserPostsRefresh in the view model's scope on the IO dispatcher for one
 * user name and listener. The launch returns at once, so run() does not block the thread it is
 * posted to, and the work is cancelled along with the view model's scope.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import app.data.listeners.StoryActionListener;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ProfileLoadRunnable implements Runnable {
    /**
     * Handed unchanged to UserPostsRefresh.
     */
    public final StoryActionListener $onDownloadListener;
    public final String $userName;
    public final MainViewModel this$0;

    public ProfileLoadRunnable(MainViewModel mainViewModel, String str, StoryActionListener storyActionListener) {
        this.this$0 = mainViewModel;
        this.$userName = str;
        this.$onDownloadListener = storyActionListener;
    }

    @Override
    public final void run() {
        MainViewModel mainViewModel = this.this$0;
        String str = this.$userName;
        StoryActionListener storyActionListener = this.$onDownloadListener;
        // These checks throw before anything is launched if a captured value is null.
        Intrinsics.checkNotNullParameter(mainViewModel, "this$0");
        Intrinsics.checkNotNullParameter(str, "$userName");
        Intrinsics.checkNotNullParameter(storyActionListener, "$onDownloadListener");
        // A null continuation is passed, and launch supplies its own when it starts the coroutine.
        BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UserPostsRefresh(mainViewModel, str, storyActionListener, null));
    }
}
