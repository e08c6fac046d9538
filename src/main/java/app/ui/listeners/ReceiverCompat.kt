/*
 * Registers a broadcast receiver through one call on every API level, passing the export flags
 * only where the platform accepts them.
 */
package app.ui.listeners

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * ContextCompat.registerReceiver with export flags, which the androidx.core in use (1.5.0) does not
 * have yet. From API 33 the flags go to Context.registerReceiver (apps targeting API 34 must pass
 * one of the export flags there); older releases register without them.
 */
object ReceiverCompat {
    /**
     * Mirrors the platform constant so callers on any API level can pass it. The value is inlined
     * at compile time.
     */
    const val RECEIVER_NOT_EXPORTED = Context.RECEIVER_NOT_EXPORTED

    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, flags: Int): Intent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, flags)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }
}
