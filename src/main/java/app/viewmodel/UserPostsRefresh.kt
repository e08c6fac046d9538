package app.viewmodel

import app.data.listeners.StoryActionListener
import kotlin.coroutines.Continuation

class UserPostsRefresh(
    private val viewModel: MainViewModel,
    private val userName: String,
    private val callback: StoryActionListener
) : (Any?, Any?) -> Any? {

    /**
     * ProfileLoadRunnable's form: it passes a trailing null continuation and launches this object
     * as the coroutine block on Dispatchers.IO.
     */
    constructor(
        viewModel: MainViewModel,
        userName: String,
        callback: StoryActionListener,
        continuation: Continuation<*>?
    ) : this(viewModel, userName, callback)

    /**
     * The coroutine block (scope, continuation): runs refresh() on the launching thread.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        refresh()
        return Unit
    }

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
