// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_login
// (kotlinx.android.synthetic.main.activity_login.*), used by LoginActivity.kt: the compiler plugin that generates
// them cannot run under Maven. Each property is the view with the same id, found by
// findViewById on the activity.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.view.View
import android.webkit.WebView
import renlalio.instagramdownloader.insta.video.downloader.R

/**
 * Searches anew on each access; the plugin caches found views.
 */
val Activity.webview: WebView get() = findViewById(R.id.webview)
val Activity.btn_back: View get() = findViewById(R.id.btn_back)
