/*
 * Reads the current user on the IO dispatcher, then wires the logout button back on the calling
 * context: with no user id it sets up the button and attaches LoginRequiredClickListener,
 * otherwise it attaches LogoutClickListener.
 */
package app.ui.ownstories

import androidx.constraintlayout.widget.ConstraintLayout
import renlalio.instagramdownloader.insta.video.downloader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckUserCoroutine(private val fragment: SettingsFragment) {

    suspend fun checkUser() {
        val currentUser = withContext(Dispatchers.IO) {
            fragment.cacheManager.userStore.getCurrentUser()
        }

        if (currentUser.userId == null) {
            SettingsFragment.setupLogoutButton(fragment)
            fragment.view?.findViewById<ConstraintLayout>(R.id.btn_logout)!!.setOnClickListener(LoginRequiredClickListener(fragment))
        } else {
            fragment.view?.findViewById<ConstraintLayout>(R.id.btn_logout)!!.setOnClickListener(LogoutClickListener(fragment))
        }
    }
}
