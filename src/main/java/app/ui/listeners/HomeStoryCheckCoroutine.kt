package app.ui.listeners

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext

class HomeStoryCheckCoroutine(
    private val fragment: HomeFragment
) : (Any?, Any?) -> Any? {

    /**
     * ListChangeObserver (Java) hands this to BuildersKt.launch as the coroutine block, built the
     * decompiled way with a trailing continuation; invoking the block runs run().
     */
    constructor(fragment: HomeFragment, completion: Continuation<*>?) : this(fragment)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    suspend fun run() {

        val value = fragment.homeViewModel.currentItem.value ?: return

        // The existence check runs on the IO dispatcher; the result is applied back on the
        // caller's context.
        val current = withContext(Dispatchers.IO) {
           ItemExistCoroutine(value,fragment).check()
        }
        // Clear the selected item when it no longer exists in the database
        if (!current) {
            fragment.homeViewModel.currentItem.value = null
        }
    }
}
