/*
 * Plays a set of videos in a swipeable ViewPager2, with one VideoFragment per video.
 * loadIntentData reads either a single URI from the intent data or lists of urls and paths from
 * the extras. It then builds the fragments into itemsList, finds the start page and installs the
 * adapter, the page transformer and a page callback. It runs from onCreate and again from
 * onNewIntent, so a reused activity shows the new set. The page callback keeps videoIndex in step
 * with scrolling and pauses the players whenever the scroll state changes.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.data.models.local.LocalVideoModel
import app.ui.listeners.VideoFragment
import app.ui.transform.RotatePageTransformer
import renlalio.instagramdownloader.insta.video.downloader.R

class VideoActivity : AppCompatActivity() {

    @JvmField
    var count = 0
    var online = false
    var fromFile = false
    /**
     * Set on every loadIntentData call before use. urls and paths are read at the same index, so
     * paths must be at least as long as urls.
     */
    lateinit var selectedVideo: String
    lateinit var urls: ArrayList<String?>
    lateinit var paths: ArrayList<String?>
    /**
     * The index of the current page. It is set from the selected video on load, then updated by
     * the page callback while scrolling.
     */
    var videoIndex = DEFAULT_VALUE
    /**
     * The backing list shared with the pager adapter. It is cleared and refilled on each load
     * rather than replaced.
     */
    val itemsList: ArrayList<VideoFragment> = ArrayList()



    companion object {
        const val DEFAULT_VALUE = 0
    }

    // Scrolls the pager to the given page by fake-dragging it over the animation's duration
    fun ViewPager2.animatePage(
        index: Int,
        duration: Long,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
        pxToDrag: Int = width
    ) {

        // The animator runs from 0 to the total pixel distance, and each frame drags by the change
        // since the last frame. For example, going from page 1 to page 3 with a width of 1080
        // animates 0 to 2160, and the negative drag moves the pager forward.
        ValueAnimator.ofInt(0, (index - this.currentItem) * pxToDrag).run {
            var previousValue = 0
            addUpdateListener {
                val currentValue = it.animatedValue as Int
                val currentPxToDrag = (currentValue - previousValue).toFloat()
                this@animatePage.fakeDragBy(-currentPxToDrag)
                previousValue = currentValue
            }
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                    // A fake drag must begin before fakeDragBy is called, and it must end so the
                    // pager settles on a page.
                    this@animatePage.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@animatePage.endFakeDrag()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            this.interpolator = interpolator
            this.duration = duration
            start()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video)

        val xSwipe = resources.displayMetrics.widthPixels
        val ySwipe = resources.displayMetrics.heightPixels
        loadIntentData()



    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so loadIntentData, which reads intent, sees the new data and
        // extras.
        setIntent(intent)
        loadIntentData()
    }



    /**
     * Returns the fragment instances built in loadIntentData instead of creating new ones for each
     * position.
     */
    class VideoPagerAdapter(activity: VideoActivity, private val fragments: List<VideoFragment>) :
        FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Hides the controls of every fragment's player. The try around each fragment lets the loop
     * continue if one call throws.
     */
    fun pauseAllPlayers() {
        for (fragment in itemsList)
            try {
                fragment.player?.scheduleHideControls(true)

            } catch (e: java.lang.Exception) { e.printStackTrace() }
    }


    fun loadIntentData() {
        val data: Uri? = intent.data

        // A missing data URI becomes the text "null" through toString, so this branch handles a
        // launch that uses extras.
        if (data.toString() == "null") {

            fromFile = false
            online = intent.getBooleanExtra("online", false)
            // If either list extra is absent, the cast to a non-null type throws.
            urls = intent.getStringArrayListExtra("urls") as ArrayList<String?>
            paths = intent.getStringArrayListExtra("paths") as ArrayList<String?>
            selectedVideo = intent.getStringExtra("selected").toString()

        } else {

            // A data URI means a single video: the URI serves as url, path and selection, which
            // gives one page.
            fromFile = true
            online = false
            selectedVideo = data.toString()
            urls = arrayListOf(selectedVideo)
            paths = arrayListOf(selectedVideo)

        }
        count = paths.count()

        val fragments: MutableList<VideoFragment> = mutableListOf()
        // One fragment per url, each given this activity and a model holding its index and the
        // total count.
        for (index in urls.indices step 1) {
            val fragment = VideoFragment()
            fragment.activity = this
            fragment.videoItem =
                LocalVideoModel(
                    online,
                    fromFile,
                    urls[index].toString(),
                    paths[index].toString(),
                    index,
                    count,
                    DEFAULT_VALUE,
                    DEFAULT_VALUE
                )
            fragments.add(fragment)
        }
        itemsList.clear()
        itemsList.addAll(fragments)

        // Online lists are matched by url and local ones by path. With paths ["a","b","c"] and "b"
        // selected, the start page is 1.
        val listToSearch = if (online) urls else paths
        videoIndex = listToSearch.indexOf(selectedVideo)

        // With no videos there is no pager to set up.
        if (paths.size == 0)
            return finish()

        findViewById<ViewPager2>(R.id.viewPagerVideo).setAdapter(
            VideoPagerAdapter(
                this@VideoActivity,
                itemsList
            )
        )

        // The rotating page transformer is applied only on API 24 and later.
        if (Build.VERSION.SDK_INT >= 24) {
            findViewById<ViewPager2>(R.id.viewPagerVideo).setPageTransformer(
                RotatePageTransformer(
                    0f,
                    1,
                )
            )
        }

        // Keeps pages alive on each side of the current one, up to the full list. ViewPager2
        // rejects a limit of 0, which the empty-list return above avoids.
        findViewById<ViewPager2>(R.id.viewPagerVideo).setOffscreenPageLimit(itemsList.size)

        //listen to any swipes of the slider
        findViewById<ViewPager2>(R.id.viewPagerVideo).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Any change of scroll state pauses the player at videoIndex, then hides the
                // controls on all players.
                itemsList[videoIndex].player?.pause()
                pauseAllPlayers()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int

            ) {
                // While scrolling, position is the first visible page, so videoIndex follows the
                // drag.
                videoIndex = position
            }

            override fun onPageSelected(position: Int) {
            }
        })
        // Opens on the page found for the selected video.
        findViewById<ViewPager2>(R.id.viewPagerVideo).setCurrentItem(videoIndex)

    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
