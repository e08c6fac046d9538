package app.ui.listeners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeStoryCheckCoroutine(
    private val fragment: HomeFragment
) {

    suspend fun run() {

        val value = fragment.homeViewModel.superModel.value ?: return

        // The existence check runs on the IO dispatcher; the result is applied back on the
        // caller's context.
        val current = withContext(Dispatchers.IO) {
           ItemExistCoroutine(value,fragment).check()
        }
        // Clear the selected item when it no longer exists in the database
        if (!current) {
            fragment.homeViewModel.superModel.value = null
        }
    }
}
