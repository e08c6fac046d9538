// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_main
// (kotlinx.android.synthetic.main.activity_main.*), used by MainActivity.kt: the compiler plugin that generates
// them cannot run under Maven. Each property is the view with the same id, found by
// findViewById on the activity.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import renlalio.instagramdownloader.insta.video.downloader.R

/**
 * Every read runs findViewById again, whereas the plugin's generated code caches each view by id
 * after the first lookup.
 */
val Activity.drawerLayout: DrawerLayout get() = findViewById(R.id.drawerLayout)
val Activity.mainViewPager: ViewPager2 get() = findViewById(R.id.mainViewPager)
val Activity.mainTabLayout: TabLayout get() = findViewById(R.id.mainTabLayout)
val Activity.txt_version: TextView get() = findViewById(R.id.txt_version)
val Activity.btn_howtodownload: View get() = findViewById(R.id.btn_howtodownload)
val Activity.btn_rateus: View get() = findViewById(R.id.btn_rateus)
val Activity.btn_settings: View get() = findViewById(R.id.btn_settings)
val Activity.btn_share: View get() = findViewById(R.id.btn_share)
val Activity.btn_privacypolicy: View get() = findViewById(R.id.btn_privacypolicy)
