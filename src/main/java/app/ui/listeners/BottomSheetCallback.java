package app.ui.listeners;

import app.animation.color.CoroutineLauncher;
import app.ui.sheets.LoginBottomSheet;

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
        // Closes the sheet first, then starts the same login check as the start button.
        bottomSheet.K0();
        PostsFragment postsFragment = this.fragment;
        CoroutineLauncher.launch(e.q.l_2.a(postsFragment), null, null, new LoginCheckLambda(postsFragment, null), 3, null);
    }
}
