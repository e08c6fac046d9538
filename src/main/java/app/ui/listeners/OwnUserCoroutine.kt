/*
 * Returns the logged-in user from the home view model synchronously; OwnStoriesCoroutine calls it
 * on Dispatchers.IO.
 */
package app.ui.listeners

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser

class OwnUserCoroutine(
    private val fragment: HomeFragment
) {

    fun run(): InstagramUser {
        return fragment.homeViewModel.getLoggedInUser()
    }
}
