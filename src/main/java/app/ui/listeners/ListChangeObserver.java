/*
 * Observer for the home fragment that ignores the new value. On every change it launches a story
 * check coroutine on the main dispatcher. The coroutine runs within the fragment's lifecycle
 * scope, so the work stops when the fragment is destroyed.
 */
package app.ui.listeners;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ListChangeObserver implements Observer {
    public final HomeFragment fragment;

    public ListChangeObserver(HomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeFragment fragment2 = this.fragment;
        int i = HomeFragment.DEFAULT_INDEX;
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment2);
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new HomeStoryCheckCoroutine(fragment2, null));
    }
}
