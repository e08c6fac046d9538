/*
 * Fills the fragment's header with the username and avatar fetched for the user id in
 * owner.ownProfile. The view model reports the result through a UserInfoListener callback. The
 * views are only touched inside a block launched on the main dispatcher in the fragment's
 * lifecycleScope.
 */
package app.ui.ownstories

import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.UserInfoModels.UserInfoModel
import renlalio.instagramdownloader.insta.video.downloader.R
import androidx.lifecycle.lifecycleScope
import app.data.listeners.UserInfoListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TopUserLoader(private val owner: OwnStoriesFragment) {
    suspend operator fun invoke() {
        owner.viewModel.fetchUserInfo(java.lang.String.valueOf(owner.ownProfile.userId), object : UserInfoListener {
            override fun onUserInfoLoaded(success: Boolean, userInfo: UserInfoModel?) {
                if (!owner.isAdded) return
                owner.lifecycleScope.launch(Dispatchers.Main) {
                    // isAdded is checked again because the fragment may detach between the
                    // callback and the launched block running. On failure the header is left
                    // unchanged.
                    if (success && owner.isAdded) {
                        owner.view?.findViewById<TextView>(R.id.txt_name_top)!!.setText(userInfo?.user?.username)
                        val avatarUrl = userInfo?.user?.profile_pic_url
                        Glide.with(owner.requireContext()).load(Uri.parse(avatarUrl)).into(owner.view?.findViewById<ImageView>(R.id.img_profile_top)!!)
                    }
                }
            }
        })
    }
}
