/*
 * Each activity is built and set up with the intent that led to it, and nextStarted reports the
 * intent it started within 2 seconds. The loop ends on the first activity that starts nothing
 * further. The rule's before() runs ahead of start(), so InstagramServer is up and its address is
 * set as a system property before the first activity opens.
 */
package start

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.nextStarted
import java.io.File

/**
 * Not a test (surefire's default names leave it out of `mvn test`): the README's start command runs it with
 * -Dtest=StartApp. It starts the app in Robolectric from its launcher activity with the service stand-in
 * running, follows the screens it opens while the main looper runs, and stops on the first one that stays.
 * It prints that activity and the texts it shows, and saves a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val app = AppRule()

    @Test
    fun start() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // The !! fails at once if the manifest declares no launcher activity for this package.
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity: Activity
        while (true) {
            println("Opening ${intent.component!!.className}")
            @Suppress("UNCHECKED_CAST")
            val kind = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(kind, intent).setup().get()
            // Each screen gets 2_000 ms to start another; a null result breaks the loop with the
            // current activity in front.
            intent = nextStarted(activity, 2_000) ?: break
        }
        // With its default condition, idleUntil runs the main looper once: the last activity's
        // queued work runs before the texts are read.
        idleUntil()

        println("In front: ${activity.javaClass.name}")
        println("Texts shown:")
        texts(activity.window.decorView).forEach { println("  $it") }

        val screen = activity.window.decorView
        // With the qualifiers above, a full-screen decor view measures 720x1280 pixels (360x640 dp
        // at the xhdpi factor of 2).
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/start-screen.png").absoluteFile
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even if
        // compress throws.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen (${screen.width}x${screen.height}) saved to $png")
    }

    /**
     * Collects depth-first in child order. A hidden ViewGroup cuts off its whole subtree, and
     * blank TextViews (buttons included, being TextViews) add nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
