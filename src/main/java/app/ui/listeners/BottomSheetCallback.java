/*
 * Reacts to the login bottom sheet for the posts fragment. A dismissal is ignored, while a login
 * request closes the sheet first and then starts a login check coroutine.
 */
package app.ui.listeners;

import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.sheets.LoginBottomSheet;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class BottomSheetCallback implements LoginBottomSheet.LoginSheetListener {
    public final PostsFragment fragment;

    public BottomSheetCallback(PostsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onLoginRequested(LoginBottomSheet bottomSheet) {
        bottomSheet.dismiss();
        PostsFragment postsFragment = this.fragment;
        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled if the fragment
        // is destroyed before it finishes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(postsFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginCheckLambda(postsFragment, null));
    }
}
