/*
 * Fetches the user info for the signed-in profile's id through the view model and shows the
 * username and profile picture in the story fragment's top bar. The class acts as its own
 * UserInfoListener.
 */
package app.ui.listeners

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.data.listeners.UserInfoListener
import com.bumptech.glide.Glide
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.UserInfoModels.UserInfoModel
import renlalio.instagramdownloader.insta.video.downloader.R
import kotlinx.coroutines.launch

class TopDataLoadCoroutine(
    private val storyFragment: StoryFragment
) : UserInfoListener {
    suspend fun run() {
        val viewModel = storyFragment.viewModel
        val str = storyFragment.getOwnProfile().userId.toString()
        viewModel.fetchUserInfo(str, this)
    }

    override fun onUserInfoLoaded(z: Boolean, userInfoModel: UserInfoModel?) {
        // The callback is moved onto the fragment's lifecycle scope, which runs on the main
        // thread, so the views can be updated; on failure nothing changes.
        storyFragment.lifecycleScope.launch {
            if (z) {
                storyFragment.view?.findViewById<TextView?>(R.id.txt_name_top)!!
                    .setText(userInfoModel?.user?.username)
                val str = userInfoModel?.user?.profile_pic_url
                Glide.with(storyFragment.requireContext())
                    .load(Uri.parse(str))
                    .into(storyFragment.view?.findViewById<View>(R.id.img_profile_top) as ImageView)
            }
        }
    }
}
