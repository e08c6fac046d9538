// Stand-in for the Kotlin Android Extensions synthetic view properties of layout fragment_story
// (kotlinx.android.synthetic.main.fragment_story.*), used by StoryFragment.kt: the compiler plugin that generates
// them cannot run under Maven. Each property is the view with the same id, found by
// findViewById on the fragment's view (requireView()).
package kotlinx.android.synthetic.main.fragment_story

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import renlalio.instagramdownloader.insta.video.downloader.R

/**
 * Throws through requireView() when the fragment has no view, where the plugin's code yields null,
 * and repeats the lookup on each read rather than using the plugin's per-fragment view cache.
 */
val Fragment.topBar: ConstraintLayout get() = requireView().findViewById(R.id.topBar)
val Fragment.img_top: View get() = requireView().findViewById(R.id.img_top)
val Fragment.txt_name_top: TextView get() = requireView().findViewById(R.id.txt_name_top)
val Fragment.layout_login: LinearLayout get() = requireView().findViewById(R.id.layout_login)
val Fragment.img_mid: View get() = requireView().findViewById(R.id.img_mid)
val Fragment.txt_name_mid: TextView get() = requireView().findViewById(R.id.txt_name_mid)
val Fragment.btn_login: View get() = requireView().findViewById(R.id.btn_login)
val Fragment.progressView: ProgressBar get() = requireView().findViewById(R.id.progressView)
val Fragment.txt_warning: LinearLayout get() = requireView().findViewById(R.id.txt_warning)
val Fragment.txt_message: TextView get() = requireView().findViewById(R.id.txt_message)
val Fragment.btm: RelativeLayout get() = requireView().findViewById(R.id.btm)
val Fragment.layout_select: RelativeLayout get() = requireView().findViewById(R.id.layout_select)
val Fragment.btn_select: TextView get() = requireView().findViewById(R.id.btn_select)
val Fragment.layoutDownload: ConstraintLayout get() = requireView().findViewById(R.id.layoutDownload)
val Fragment.btn_download: TextView get() = requireView().findViewById(R.id.btn_download)
val Fragment.btn_download_premium: ConstraintLayout get() = requireView().findViewById(R.id.btn_download_premium)
val Fragment.layout_remaining_downloads: ConstraintLayout get() = requireView().findViewById(R.id.layout_remaining_downloads)
