/*
 * Writes one progress value into the home view model; UpdateProgressCoroutine runs this on
 * Dispatchers.Main.
 */
package app.ui.listeners

class ProgressUpdateCoroutine(
    private val fragment: HomeFragment,
    private val progress: Double
) {
    fun run() {
        fragment.homeViewModel.progress.value = progress
    }
}
