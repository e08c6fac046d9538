/*
 * Loads the logged-in user on Dispatchers.IO, then, back on the caller's dispatcher, either shows
 * the fragment's login sheet or opens OwnStoriesFragment as a dialog.
 */
package app.ui.listeners

import app.ui.ownstories.OwnStoriesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OwnStoriesCoroutine(private val fragment: HomeFragment) {

    suspend fun run() {
        val user = withContext(Dispatchers.IO) {
            OwnUserCoroutine(fragment).run()
        }

        // A null userId is taken to mean no account is logged in.
        if (user.userId == null) {
            fragment.showLoginSheet()
        } else {
            val ownStoriesFragment = OwnStoriesFragment()
            ownStoriesFragment.show(fragment.childFragmentManager,"ownStories")

        }
    }
}
