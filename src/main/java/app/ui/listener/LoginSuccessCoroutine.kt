/*
 * Completes a login by saving the user through the download DAO on Dispatchers.IO, then showing a
 * toast, storing "islogedin" as true in the default shared preferences, and closing the login
 * activity.
 */
package app.ui.listener

import android.widget.Toast
import androidx.preference.PreferenceManager
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginSuccessCoroutine(
    private val activity: LoginActivity,
    private val user: InstagramUser
) {
    /**
     * Everything after withContext resumes on the caller's context, and the toast and finish()
     * need a UI thread.
     */
    suspend fun run() {
        withContext(Dispatchers.IO) {
            activity.viewModel.repository.database.downloadDao().insertInstagramUsers(user)
        }
        Toast.makeText(activity, activity.resources.getString(R.string.youlogedIn), Toast.LENGTH_SHORT).show()
        // commit() writes synchronously, so the flag is stored before finish() runs.
        PreferenceManager.getDefaultSharedPreferences(activity)!!.edit()
            .putBoolean("islogedin", true).commit()
        activity.finish()

    }
}
