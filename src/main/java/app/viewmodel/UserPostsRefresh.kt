package app.viewmodel

import app.data.listeners.StoryActionListener

class UserPostsRefresh(
    private val viewModel: MainViewModel,
    private val userName: String,
    private val callback: StoryActionListener
) {

    /**
     * Re-requests the same user's page, reporting to the stored listener.
     */
    fun refresh() {
        viewModel.fetchUserPage(
            userName,
            callback,
            false,
        )
    }
}
