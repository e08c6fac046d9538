// Stand-in for the Kotlin Android Extensions synthetic view properties of layout fragment_home
// (kotlinx.android.synthetic.main.fragment_home.*), used by HomeFragment.kt: the compiler plugin that generates
// them cannot run under Maven. Each property is the view with the same id, found by
// findViewById on the fragment's view (requireView()).
package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import renlalio.instagramdownloader.insta.video.downloader.R

/**
 * Each read calls requireView(), which throws once the fragment has no view, whereas the plugin's
 * code returns null then; it also searches anew every time instead of caching views until
 * onDestroyView.
 */
val Fragment.scrollView: NestedScrollView get() = requireView().findViewById(R.id.scrollView)
val Fragment.btn_drawer: View get() = requireView().findViewById(R.id.btn_drawer)
val Fragment.btn_stories: ImageView get() = requireView().findViewById(R.id.btn_stories)
val Fragment.et_link: EditText get() = requireView().findViewById(R.id.et_link)
val Fragment.btn_paste: ImageView get() = requireView().findViewById(R.id.btn_paste)
val Fragment.btn_cleartext: ImageView get() = requireView().findViewById(R.id.btn_cleartext)
val Fragment.btn_download: View get() = requireView().findViewById(R.id.btn_download)
val Fragment.btn_show_downloads: View get() = requireView().findViewById(R.id.btn_show_downloads)
val Fragment.layout_login: LinearLayout get() = requireView().findViewById(R.id.layout_login)
val Fragment.btn_loginInsta: View get() = requireView().findViewById(R.id.btn_loginInsta)
val Fragment.btn_whyneedlogin_switch: TextView get() = requireView().findViewById(R.id.btn_whyneedlogin_switch)
val Fragment.layout_recentDownload: LinearLayout get() = requireView().findViewById(R.id.layout_recentDownload)
val Fragment.layout_userInfo: ConstraintLayout get() = requireView().findViewById(R.id.layout_userInfo)
val Fragment.img_content: ImageView get() = requireView().findViewById(R.id.img_content)
val Fragment.btn_play: View get() = requireView().findViewById(R.id.btn_play)
val Fragment.btn_sharepost: View get() = requireView().findViewById(R.id.btn_sharepost)
val Fragment.btn_instagram: View get() = requireView().findViewById(R.id.btn_instagram)
val Fragment.layout_progress: ConstraintLayout get() = requireView().findViewById(R.id.layout_progress)
val Fragment.layout_for_privatepost: ConstraintLayout get() = requireView().findViewById(R.id.layout_for_privatepost)
val Fragment.btn_login_private: View get() = requireView().findViewById(R.id.btn_login_private)
val Fragment.btn_connectInternet: View get() = requireView().findViewById(R.id.btn_connectInternet)
val Fragment.rv_frequent_search: RecyclerView get() = requireView().findViewById(R.id.rv_frequent_search)
