/*
 * Click handler on the no-connection fragment that starts LoginCheckCoroutine in the fragment's
 * lifecycle scope on the main dispatcher.
 */
package app.ui.listeners;

import android.view.View;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ScopeLaunchClick implements View.OnClickListener {
    public final NoConnectionFragment fragment;

    public ScopeLaunchClick(NoConnectionFragment noConnectionFragment) {
        this.fragment = noConnectionFragment;
    }

    @Override
    public final void onClick(View view) {
        NoConnectionFragment fragment = this.fragment;
        int initialState = NoConnectionFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The lifecycle scope cancels the check when the fragment is destroyed; each tap starts a
        // separate coroutine, so repeated taps can run several checks at once.
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LoginCheckCoroutine(fragment, null));
    }
}
