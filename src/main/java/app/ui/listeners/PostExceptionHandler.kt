/*
 * Coroutine exception handler that, when placed in a coroutine context, prints an uncaught
 * exception's stack trace and logs it under the postException tag.
 */
package app.ui.listeners

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class PostExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), kotlinx.coroutines.CoroutineExceptionHandler {


    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        Log.e("postException", "$exception handled !")
    }
}
