/*
 * Helpers that move Robolectric's main-looper clock by hand, either polling for the next started
 * activity or drawing the window frame by frame.
 */
package testsupport

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The activity [from] (or anything else) starts next, letting the main looper's clock run on in 50 ms steps,
 * as the splash waits 100 ms before it moves on. Null when nothing is started in [timeoutMs] of real time.
 */
fun nextStarted(from: Activity, timeoutMs: Long = 5_000): Intent? {
    var next: Intent? = null
    idleUntil(timeoutMs) {
        // The clock moves before each check, so every poll first runs 50 ms of posted work;
        // Robolectric's nextStartedActivity removes the intent it returns, so a start seen here is
        // not seen again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        next = shadowOf(from).nextStartedActivity
        next != null
    }
    return next
}

/**
 * Draws the activity's window frame by frame for [ms] of the main looper's clock. Robolectric lays the window
 * out but never draws it, and a sliding drawer only moves while it is drawn.
 */
fun Activity.drawFrames(ms: Long = 500) {
    val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    // ms / 16 rounds down: 500 gives 31 frames, or 496 ms of clock, and anything under 16 draws
    // nothing.
    repeat((ms / 16).toInt()) {
        window.decorView.draw(canvas)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
}
