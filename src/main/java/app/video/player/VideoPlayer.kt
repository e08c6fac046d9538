/*
 * Drives a VideoView that sits inside a VideoFragment's layout, and binds the seek bar, control
 * buttons, touch gestures, orientation sensor and headset plug events to its playback. The
 * constructor looks up every view through fragment.requireView(), so the fragment's view must
 * already exist when the player is built. Clicks and gestures change playback through
 * togglePlayback, setLocked and seekTo, and they record the result in the shared fields state,
 * controlsVisible, locked and seeking. A main-looper Handler uses message codes 1 to 5: code 1
 * repeats every second to refresh progress while the controls show, code 2 hides the controls,
 * code 3 runs a pending seek, code 4 hides the gesture overlays and code 5 replays videoPath.
 * Playback begins only through playPath or playUri, and those two do nothing unless loaded is
 * true.
 */
package app.video.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout

import renlalio.instagramdownloader.insta.video.downloader.R

import app.ads.ViewAnimationHelper
import app.ui.listeners.VideoFragment

import java.util.concurrent.Executors

import kotlin.math.abs

/**
 * Every view lookup in this class goes through fragment.requireView(), which throws once the
 * fragment has no view, so the player must not outlive the fragment's view.
 */
class VideoPlayer(@JvmField val fragment: VideoFragment) {

    // ── Playback state constants ─────────────────────────────────────────────
    /**
     * Speed step of SpeedToggleClickListener: 0..6 stand for 1X..4X in 0.5 steps.
     */
    @JvmField
    var idleState = 1
    /**
     * These are the codes kept in state. setState reacts to COMPLETED, ERROR, LOADING and PLAYING,
     * and for PAUSED it only stores the value.
     */
    @JvmField
    val ERROR = -1
    @JvmField
    val LOADING = 1
    @JvmField
    val PLAYING = 2
    val PAUSED = 3
    @JvmField
    val COMPLETED = 4
    /**
     * The field starts at 0, which matches none of the codes, so togglePlayback picks its first
     * branch from videoView.isPlaying alone.
     */
    @JvmField
    var state = 0
    /**
     * This is the auto-hide delay in ms. showControlsFor callers pass it, and scheduleHideControls
     * waits this long before it hides the controls.
     */
    @JvmField
    val controlsTimeoutMs = 3000

    // ── State flags ──────────────────────────────────────────────────────────
    var loaded = false
    /**
     * While this is true, volume and brightness scrolls and tap toggling are ignored, and
     * setControlsVisible(true, …) refuses to show the controls.
     */
    @JvmField
    var locked = false
    /**
     * This is true while the user drags the seek bar. Message 1 then skips its progress refresh
     * and stops rescheduling itself, so the thumb is not pulled away from the finger.
     */
    @JvmField
    var seeking = false
    /**
     * This tracks whether the bottom box, app bar and side options are meant to be shown. Tap
     * handling, hideControls and the message-1 loop all read it.
     */
    var controlsVisible = false
    /**
     * Set once in init from getOrientationMode. The orientation listener compares the device tilt
     * against it.
     */
    var isLandscape = false

    // ── Timing / position ────────────────────────────────────────────────────
    var currentPosition = 0L
    /**
     * The total length in ms, copied from videoView on each message-1 tick. seekListener turns
     * percent into ms with it, so it stays 0 until the first tick.
     */
    @JvmField
    var duration = 0L
    /**
     * Scroll gestures that start right of half this width change volume, and the rest change
     * brightness.
     */
    var screenWidthPixels = 0
    /**
     * Applied only through applyPlaybackSpeed, and only while the video plays on API 23 or later.
     */
    @JvmField
    var playbackSpeed = 1.0f

    // ── Volume / brightness ──────────────────────────────────────────────────
    var maxVolume: Int? = null
    /**
     * -1 means no volume has been captured yet. The first vertical scroll on the right reads the
     * live stream volume, and resetGestureOverlays puts back -1 so the next gesture starts from
     * the current level.
     */
    var currentVolume = -1
    /**
     * A negative value means no brightness has been captured yet. It follows the same capture and
     * reset cycle as currentVolume.
     */
    var currentBrightness = -1f

    // ── Seek ─────────────────────────────────────────────────────────────────
    var newPosition = -1L
    var FAST_FORWARD_STEP = 5000L   // 5 seconds

    // ── Player objects ───────────────────────────────────────────────────────
    @JvmField
    var videoView: VideoView? = null
    /**
     * This class never assigns it. applyPlaybackSpeed reaches it through a safe call, so the speed
     * is not applied while it is null.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    /**
     * init sets its max to 100, so the message-1 loop and seekListener treat its progress as a
     * percentage of duration.
     */
    var progressBar: SeekBar? = null
    /**
     * Starts as a no-op implementation, so listener calls do something harmless until a real one
     * is set.
     */
    @JvmField
    var progressListener: ProgressListener? = NoOpProgressListener()
    /**
     * Run after completion (VideoFragment sets ReplayRunnable).
     */
    @JvmField
    var pendingRunnable: Runnable = Runnable { }
    /**
     * Starts as a no-op implementation. The info events it receives carry MediaPlayer's what and
     * extra codes.
     */
    @JvmField
    var sizeListener: SizeListener? = NoOpSizeListener()
    /**
     * setControlsVisible calls it with !! after each show or hide, so setting it to null would
     * throw there.
     */
    var visibilityListener: VisibilityListener? = NoOpVisibilityListener()

    // ── System services ──────────────────────────────────────────────────────
    var audioManager: AudioManager? = null
    /**
     * registerHeadsetReceiver replaces this field on each call, so it holds only the receiver
     * registered last.
     */
    @JvmField
    var headsetReceiver: BroadcastReceiver? = null
    /**
     * Stored by playPath. Message 5 plays it again through playPath.
     */
    var videoPath: String? = null
    @JvmField
    var lastRotation = 0
    /**
     * Filled by cacheDisplayMetrics. It is null when the activity has no window manager.
     */
    @JvmField
    var displayWidth: Int? = null
    /**
     * Filled by cacheDisplayMetrics together with displayWidth and savedLayoutParams.
     */
    @JvmField
    var displayHeight: Int? = null
    /**
     * The video view's layout params as cacheDisplayMetrics last captured them.
     */
    @JvmField
    var savedLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * This class creates it and disables it. After it releases the orientation once, it turns
     * itself off.
     */
    @JvmField
    var orientationListener: OrientationEventListener? = null
    /**
     * setState(COMPLETED) calls onCompleted on it with !!, so it must be set before any video can
     * reach its end.
     */
    @JvmField
    var controls: PlaybackListener? = null

    // ── SeekBar listener ─────────────────────────────────────────────────────
    val seekListener = object : SeekBar.OnSeekBarChangeListener {
        // Reacts only to user drags. It previews the target time without seeking, and the real
        // seek waits for onStopTrackingTouch.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser) return
            fragment.requireView().findViewById<View>(R.id.app_video_status).visibility = View.GONE
            // For example, with duration 200000 and progress 25 this gives 50000, and the label
            // shows formatTime(50001) = "00:50".
            val newPosition = (duration * progress * 1.0 / 100).toInt()
            val timeText = formatTime(1L + newPosition)
            val timeView = fragment.requireView().findViewById<View>(R.id.app_video_currentTime)
            if (timeView is TextView) timeView.text = timeText
        }

        // Removing message 1 stops the progress loop so it cannot overwrite the thumb during the
        // drag.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seeking = true
            handler.removeMessages(1)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // For example, with duration 90000 and progress 50, 90000*50/100 = 45000, and the
            // video seeks to 45001 ms.
            videoView!!.seekTo(1 + (duration * seekBar.progress / 100).toInt())
            handler.removeMessages(1)
            audioManager!!.setStreamMute(AudioManager.STREAM_MUSIC, false)
            seeking = false
            // Restarts the progress loop one second after the seek, once seeking is false again,
            // so the loop is not cut off at once.
            handler.sendEmptyMessageDelayed(1, 1000)
            // Shows the controls again and rearms the auto-hide timer after the drag ends.
            scheduleHideControls(false)
        }
    }

    /**
     * Full handler for every control; clickListener passes it crop, fullscreen, next and previous.
     */
    val controlClickListener = PlayerControlClickListener(this)

    /**
     * Dispatches every control tap by view id. Crop, fullscreen, next and previous go on to
     * controlClickListener, and the rest are handled here.
     */
    val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.app_video_back_jump -> {
                // Seeks 3000 ms back from the live position, so 10000 becomes seekTo(7000).
                currentPosition = videoView!!.currentPosition.toLong()
                newPosition = currentPosition - 3000
                val mid = (duration / 2).toInt()
                if (currentPosition < mid) {
                    newPosition = (currentPosition - 3000).toInt().toLong()
                }
                videoView!!.seekTo(newPosition.toInt())
                // Clears newPosition right away, so message 3 and resetGestureOverlays do not
                // treat it as a pending seek.
                newPosition = -1L
                return@OnClickListener
            }
            R.id.app_video_crop -> {
                controlClickListener.onClick(view)
                return@OnClickListener
            }
            R.id.app_video_fullscreen -> {
                controlClickListener.onClick(view)
                return@OnClickListener
            }
            R.id.app_video_jump_next -> {
                // Seeks 3000 ms ahead of the live position, so 10000 becomes seekTo(13000).
                currentPosition = videoView!!.currentPosition.toLong()
                newPosition = currentPosition + 3000
                val mid = (duration / 2).toInt()
                if (currentPosition > mid) {
                    newPosition = (currentPosition + 3000).toInt().toLong()
                }
                videoView!!.seekTo(newPosition.toInt())
                newPosition = -1L
                return@OnClickListener
            }
            R.id.app_video_lock -> {
                setLocked(true)
                return@OnClickListener
            }
            R.id.app_video_next -> {
                controlClickListener.onClick(view)
                return@OnClickListener
            }
            R.id.app_video_play -> {
                togglePlayback()
                return@OnClickListener
            }
            R.id.app_video_previous -> {
                controlClickListener.onClick(view)
                return@OnClickListener
            }
            R.id.app_video_replay_icon -> {
                // Restarts from 0 and assigns state directly. Unlike the COMPLETED branch of
                // togglePlayback, this skips setState(PLAYING) and its loading-overlay handling.
                hideReplay()
                videoView!!.seekTo(0)
                videoView!!.start()
                val playButton = fragment.requireView().findViewById<View>(R.id.app_video_play)
                if (playButton is ImageView) playButton.setImageResource(R.drawable.ic_pause)
                state = PLAYING
                showControlsFor(controlsTimeoutMs)
                return@OnClickListener
            }
            R.id.app_video_unlock -> {
                setLocked(false)
                return@OnClickListener
            }
            else -> return@OnClickListener
        }
    }


    // ─────────────────────────────────────────────────────────────────────────
    // INIT
    // ─────────────────────────────────────────────────────────────────────────
    init {
        Executors.newCachedThreadPool()
        // Read once here and used later to split scroll gestures into a right half and a left
        // half.
        screenWidthPixels = fragment.requireActivity().resources.displayMetrics.widthPixels
        videoView = fragment.requireView().findViewById(R.id.video_view)
        // Each callback gets this player so it can update state and views when MediaPlayer events
        // arrive.
        videoView?.setOnCompletionListener(PlayerCompletionListener(this))
        videoView?.setOnErrorListener(PlayerErrorListener(this))
        videoView?.setOnInfoListener(PlayerInfoListener(this))
        videoView?.setOnPreparedListener(PlayerPreparedListener(this,fragment.requireActivity()))

        progressBar = fragment.requireView().findViewById(R.id.app_video_seekBar)
        // Fixes the seek bar to a 0..100 scale, which the percent math in seekListener and in
        // message 1 relies on.
        progressBar?.max = 100
        progressBar?.setOnSeekBarChangeListener(seekListener)
        fragment.requireView().findViewById<View>(R.id.app_video_play).setOnClickListener(clickListener)
        fragment.requireView().findViewById<View>(R.id.app_video_crop).setOnClickListener(clickListener)
        fragment.requireView().findViewById<View>(R.id.app_video_lock).setOnClickListener(clickListener)
        fragment.requireView().findViewById<View>(R.id.app_video_next).setOnClickListener(clickListener)
        fragment.requireView().findViewById<View>(R.id.app_video_jump_next).setOnClickListener(clickListener)
        fragment.requireView().findViewById<View>(R.id.app_video_back_jump).setOnClickListener(clickListener)
        fragment.requireView().findViewById<View>(R.id.app_video_previous).setOnClickListener(clickListener)
        fragment.requireView().findViewById<View>(R.id.app_video_fullscreen).setOnClickListener(clickListener)
        fragment.requireView().findViewById<View>(R.id.app_video_replay_icon).setOnClickListener(clickListener)
        fragment.requireView().findViewById<View>(R.id.app_video_unlock).setOnClickListener(clickListener)
        // Setting a listener makes the bottom box clickable. Its id falls into the else branch, so
        // its taps cause no playback change.
        fragment.requireView().findViewById<View>(R.id.app_video_bottom_box).setOnClickListener(clickListener)


        audioManager = fragment.requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Caching the stream maximum lets the volume gesture scale its drag against it without
        // asking AudioManager again.
        maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        val gestureDetector = GestureDetector(fragment.requireActivity(), GestureListener())
       val controlBox= fragment.requireView().findViewById<ConstraintLayout>(R.id.app_video_box)
        controlBox?.isClickable = true
        // The touch listener receives both the detector and this player, so gestures reach
        // GestureListener through it.
        controlBox?.setOnTouchListener(PlayerTouchListener(gestureDetector,this))

        val activity = fragment.requireActivity()
        orientationListener = object : OrientationEventListener(activity) {
            override fun onOrientationChanged(rotation: Int) {
                // This is true when the tilt lies outside 0..30 and 330..359 (near upright) and
                // outside 150..210 (near upside down). Sensor value -1 also lands here but matches
                // no landscape range below.
                val outsideUprightRange = !(rotation >= 0 && rotation <= 30) &&
                        rotation < 330 &&
                        (150 > rotation || rotation > 210)
                // Near landscape (90..120 or 240..300) the orientation is released only if the
                // screen is not landscape. Near portrait it is released only if the screen is
                // landscape. So 100° with isLandscape false releases, and 10° with isLandscape
                // true releases too.
                val shouldRelease = if (outsideUprightRange) {
                    ((90 <= rotation && rotation <= 120) ||
                            (240 <= rotation && rotation <= 300)) &&
                            !isLandscape
                } else {
                    isLandscape
                }
                if (shouldRelease) {
                    // Hands orientation back to the sensor. The listener then disables itself, so
                    // this happens only once.
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    orientationListener!!.disable()
                }
            }
        }

        // Reads the current locked-in orientation once. The listener above compares later tilts
        // against this value.
        isLandscape = getOrientationMode().let {
            it == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || it == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        }

        controlBox?.layoutParams

        try {

            // Setting loaded here lets playPath and playUri go ahead.
            loaded = true
        } catch (e: Throwable) {
            Log.e("MKPlayer", "loadLibraries error", e)
        }
        if (!loaded) {
            showStatus("Not Supported")
        }
    }

    // ── Rotation ─────────────────────────────────────────────────────────────
    fun getOrientationMode(): Int {
        // Maps the display rotation to an ActivityInfo orientation, taking the device's natural
        // orientation into account.
        val display = fragment.requireActivity().
            windowManager.
            defaultDisplay
        val rotation = display.rotation
        val metrics = DisplayMetrics()
        fragment.requireActivity().
            windowManager.
            defaultDisplay.getMetrics(metrics)
        val displayWidth = metrics.widthPixels
        val displayHeight = metrics.heightPixels
        // && binds tighter than ||, so this reads (0°/180° and tall) or (90°/270° and wide). For
        // example, a phone at ROTATION_90 that is 2000 px wide and 1000 px tall counts as
        // naturally portrait and maps to LANDSCAPE.
        val isNaturalPortrait = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
                && displayHeight > displayWidth || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
                && displayWidth > displayHeight
        if (isNaturalPortrait) {
            return when (rotation) {
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        // This branch handles devices whose natural orientation is landscape, for example a tablet
        // at ROTATION_0 and wider than tall maps to LANDSCAPE.
        return when (rotation) {
            Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    // ── GestureListener ───────────────────────────────────────────────────────
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Marks the first scroll event of a gesture, so direction and side are chosen only once
         * per gesture.
         */
        var firstEvent = false
        /**
         * Chosen once per gesture. True means the gesture drives volume, false means brightness.
         */
        var rightSide = false
        /**
         * Chosen once per gesture. Horizontal gestures leave volume and brightness unchanged.
         */
        var isHorizontalScroll = false

        /**
         * Each new touch resets firstEvent, so the next onScroll decides direction and side
         * afresh.
         */
        override fun onDown(event: MotionEvent): Boolean {
            firstEvent = true
            return super.onDown(event)
        }

        override fun onScroll(
            e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float
        ): Boolean {
            val startX    = e1.x
            // The distance is measured from the gesture's first touch, and it is positive when the
            // finger moves up.
            val deltaY    = e1.y - e2.y
            val currentX  = e2.x

            if (firstEvent) {
                // The first scroll step decides the direction, and equal distances count as
                // horizontal.
                isHorizontalScroll = abs(distanceX) >= abs(distanceY)
                rightSide          = startX > screenWidthPixels * 0.5f
                firstEvent         = false
            }

            if (isHorizontalScroll) {
                // horizontal scrolls change nothing
            } else {
                // Turns the total vertical drag into a fraction of the video view height, so 300
                // px up on a 1200 px view gives 0.25.
                val heightPercent: Float = deltaY / videoView!!.height

                if (rightSide) {
                    // ── Volume ────────────────────────────────────────────────
                    if (locked) return super.onScroll(e1, e2, distanceX, distanceY)
                    // The start volume is captured once per gesture, so later steps add the total
                    // drag to it instead of adding up the steps.
                    if (currentVolume == -1) {
                        currentVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                        if (currentVolume < 0) currentVolume = 0
                    }
                    hideControls(true)
                    println("kado: max and vol are $maxVolume   $currentVolume")
                    // For example, with maxVolume 15, a captured volume of 6 and heightPercent
                    // 0.25, this gives 3 + 6 = 9, which is then clamped to 0..15.
                    var vol = (heightPercent * maxVolume!!).toInt() + currentVolume
                    val maxVol = maxVolume!!
                    if (vol > maxVol) vol = maxVol else if (vol < 0) vol = 0

                    audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0)
                    // 9 of 15 gives 60, which shows "60%". 0 shows "off".
                    val volPercent = (vol * 1.0f / maxVolume!! * 100).toInt()
                    var volText = "$volPercent%"
                    if (volPercent == 0) volText = "off"

                    val volIconView = fragment.requireView().findViewById<View>(R.id.app_video_volume_icon)
                    // Icons go by percent: 0 gets the down icon, below 50 the mid icon, and 50 or
                    // more the up icon.
                    val volIconRes = when {
                        volPercent == 0 -> R.drawable.ic_volume_down
                        volPercent < 50 -> R.drawable.ic_volume_mid
                        else -> R.drawable.ic_volume_up
                    }
                    if (volIconView is ImageView) volIconView.setImageResource(volIconRes)

                    fragment.requireView().findViewById<View>(R.id.app_video_brightness_box).visibility = View.GONE
                    fragment.requireView().findViewById<View>(R.id.app_video_volume_box).visibility = View.VISIBLE
                    fragment.requireView().findViewById<View>(R.id.app_video_volume_box).visibility = View.VISIBLE

                    val volView = fragment.requireView().findViewById<View>(R.id.app_video_volume)
                    if (volView is TextView) volView.text = volText
                    volView.visibility = View.VISIBLE

                } else {
                    // ── Brightness ────────────────────────────────────────────
                    if (locked) return super.onScroll(e1, e2, distanceX, distanceY)
                    val window: Window = fragment.requireActivity().window

                    // A negative window brightness means no override is set, so the gesture starts
                    // from 0.5. A small positive value is raised to 0.01.
                    if (currentBrightness < 0) {
                        currentBrightness = window.attributes.screenBrightness
                        if (currentBrightness <= 0.00f) {
                            currentBrightness = 0.50f
                        } else if (currentBrightness < 0.01f) {
                            currentBrightness = 0.01f
                        }
                    }
                    Log.d(VideoPlayer::class.java.simpleName, "brightness:$currentBrightness,percent:$heightPercent")
                    fragment.requireView().findViewById<View>(R.id.app_video_brightness_box).visibility = View.VISIBLE

                    val lpa = window.attributes
                    // For example, starting at 0.5 with heightPercent 0.25 gives 0.75, clamped to
                    // 0.01..1.0. The lower bound keeps the window from going fully dark.
                    lpa.screenBrightness = currentBrightness + heightPercent
                    if (lpa.screenBrightness > 1.0f) {
                        lpa.screenBrightness = 1.0f
                    } else if (lpa.screenBrightness < 0.01f) {
                        lpa.screenBrightness = 0.01f
                    }

                    val brightView = fragment.requireView().findViewById<View>(R.id.app_video_brightness)
                    val brightText = "${(lpa.screenBrightness * 100).toInt()}%"
                    if (brightView is TextView) brightView.text = brightText

                    // The window applies brightness only when the attributes object is assigned
                    // back.
                    window.attributes = lpa
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        /**
         * When the screen is unlocked, a tap flips the controls. Returning true consumes the tap
         * either way.
         */
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            if (!locked) {
                if (controlsVisible) {
                    hideControls(false)
                } else {
                    showControlsFor(controlsTimeoutMs)
                }
            }
            return true
        }
    }

    // ── Lock / replay / loading helpers ──────────────────────────────────────

    fun setLocked(lock: Boolean) {
        // The flag must change before setControlsVisible runs, because showing the controls is
        // refused while locked is true.
        locked = lock
        if (lock) {
            setControlsVisible(false, false)
            fragment.requireView().findViewById<View>(R.id.app_video_unlock).visibility = View.VISIBLE
        } else {
            fragment.requireView().findViewById<View>(R.id.app_video_unlock).visibility = View.GONE
            setControlsVisible(true, false)
        }
    }

    /**
     * Hides both the replay overlay and its icon, which togglePlayback and the replay button do
     * before restarting.
     */
    fun hideReplay() {
        fragment.requireView().findViewById<View>(R.id.app_video_replay).visibility = View.GONE
        fragment.requireView().findViewById<View>(R.id.app_video_replay_icon).visibility = View.GONE
    }

    /**
     * Hides the loading and status overlays at once and only delays DelayedAutoHideTask by
     * delayMs.
     */
    fun hideLoadingAfter(delayMs: Int) {
        fragment.requireView().findViewById<View>(R.id.app_video_loading).visibility = View.GONE
        fragment.requireView().findViewById<View>(R.id.app_video_status).visibility = View.GONE
        Handler(Looper.getMainLooper()).postDelayed(DelayedAutoHideTask(this, false), delayMs.toLong())
    }

    // ── Utility ───────────────────────────────────────────────────────────────



    fun playUri(uri: Uri?) {
        Log.e("path11", "check $uri")
        videoPath = videoPath
        // Nothing happens unless loaded is true. init sets it, so calls made before that are
        // ignored.
        if (loaded) {
            fragment.requireView().findViewById<View>(R.id.app_video_loading).visibility = View.VISIBLE
            // Starting right after setting the source is allowed, since VideoView begins playing
            // once preparation finishes.
            videoView?.setVideoURI(uri)
            videoView?.start()
            // Each play call registers a new headset receiver with the activity and overwrites the
            // field.
            registerHeadsetReceiver()
            showControlsFor(controlsTimeoutMs)
        }
    }

    fun playPath(path: String?) {
        Log.e("path11", "check $path")
        // Saved so that handler message 5 can replay the same path.
        videoPath = path
        if (loaded) {
            fragment.requireView().findViewById<View>(R.id.app_video_loading).visibility = View.VISIBLE
            videoView?.setVideoPath(path)
            videoView?.start()
            registerHeadsetReceiver()
            showControlsFor(controlsTimeoutMs)
        }
    }

    /**
     * Pauses the video while it plays, without touching state or icons; VideoActivity calls it on
     * the page being swiped. A page just swiped to is not yet PLAYING, so it keeps on starting.
     */
    fun pause() {
        if (state == PLAYING) videoView?.pause()
    }

    /**
     * Changes only the icon. It leaves state and playback alone.
     */
    fun showPauseIcon() {
        val playButton = fragment.requireView().findViewById<View>(R.id.app_video_play)
        if (playButton is ImageView) playButton.setImageResource(R.drawable.ic_pause)
    }

    /**
     * Makes the status overlay visible and sets its text. hideLoadingAfter and the seek-bar drag
     * hide it again.
     */
    fun showStatus(message: String?) {
        fragment.requireView().findViewById<View>(R.id.app_video_status).visibility = View.VISIBLE
        val statusText = fragment.requireView().findViewById<View>(R.id.app_video_status_text)
        if (statusText is TextView) statusText.text = message
    }

    /**
     * Stores the code first and then updates overlays. COMPLETED and ERROR also stop the progress
     * loop.
     */
    fun setState(newState: Int) {
        state = newState
        if (newState == COMPLETED) {
            handler.removeMessages(1)
            controls!!.onCompleted()
        } else if (newState == ERROR) {
            handler.removeMessages(1)
            hideLoadingAfter(1)
            showStatus("Small problem")
        } else if (newState == LOADING) {
            // Hides the overlays and then shows the loading overlay again at once, so LOADING ends
            // with loading visible and status hidden.
            hideLoadingAfter(1)
            fragment.requireView().findViewById<View>(R.id.app_video_loading).visibility = View.VISIBLE
        } else if (newState == PLAYING) {
            // The loading overlay goes away at once, and DelayedAutoHideTask runs one second
            // later.
            hideLoadingAfter(1000)
        }
    }

    /**
     * Runs only while the video plays and only on API 23 or later, where PlaybackParams exists.
     * togglePlayback calls it after each toggle so the chosen speed carries over.
     */
    fun applyPlaybackSpeed() {
        if (videoView!!.isPlaying && Build.VERSION.SDK_INT >= 23) {
            try {
                val pp = PlaybackParams()
                pp.speed = playbackSpeed
                mediaPlayer?.playbackParams = pp
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Three cases: a completed video restarts from 0, a playing video pauses, and anything else
     * resumes. Controls then show for controlsTimeoutMs either way.
     */
    fun togglePlayback() {
        try {
            if (state == COMPLETED) {
                hideReplay()
                videoView!!.seekTo(0)
                videoView!!.start()
                val playButton = fragment.requireView().findViewById<View>(R.id.app_video_play)
                if (playButton is ImageView) playButton.setImageResource(R.drawable.ic_pause)
                setState(PLAYING)
            } else if (videoView!!.isPlaying) {
                // PAUSED is stored through setState, which only records it for that code.
                setState(PAUSED)
                videoView!!.pause()
                val playButton = fragment.requireView().findViewById<View>(R.id.app_video_play)
                if (playButton is ImageView) playButton.setImageResource(R.drawable.ic_play)
            } else {
                videoView!!.start()
                val playButton = fragment.requireView().findViewById<View>(R.id.app_video_play)
                if (playButton is ImageView) playButton.setImageResource(R.drawable.ic_pause)
                // A resume assigns state directly and so skips the overlay handling in
                // setState(PLAYING).
                state = PLAYING
            }
            showControlsFor(controlsTimeoutMs)
            applyPlaybackSpeed()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception here recreates the hosting activity instead of leaving the player
            // half-toggled.
            fragment.activity?.recreate()
        }
    }

    /**
     * Does nothing while both the volume and brightness boxes are hidden, so only a gesture that
     * showed one of them triggers a reset.
     */
    fun resetGestureOverlays() {
        try {
            val volumeHidden = fragment.requireView().findViewById<LinearLayout>(R.id.app_video_volume_box).visibility == View.GONE
            if (volumeHidden &&
                fragment.requireView().findViewById<LinearLayout>(R.id.app_video_brightness_box).visibility == View.GONE) return

            // Clears the captured start values so the next gesture reads the live volume and
            // brightness again.
            currentVolume     = -1
            currentBrightness = -1f
            // A pending seek is run at once through message 3, and any earlier copy of that
            // message is removed first.
            if (newPosition >= 0) {
                handler.removeMessages(3)
                handler.sendEmptyMessage(3)
            }
            handler.removeMessages(4)
            // Hides all gesture overlays through message 4 after 1 ms. Removing older copies first
            // leaves only one queued.
            handler.sendEmptyMessageDelayed(4, 1L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers with the activity for ACTION_HEADSET_PLUG. The receiver reacts only to unplug
     * events.
     */
    fun registerHeadsetReceiver() {
        headsetReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (Intent.ACTION_HEADSET_PLUG == intent.action) {
                    // Extra "state" 0 means the headset was unplugged. Playback is paused only
                    // while the video is playing.
                    if (intent.getIntExtra("state", -1) == 0 && videoView?.isPlaying == true) togglePlayback()
                }
            }
        }
        val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        fragment.requireActivity().registerReceiver(headsetReceiver, filter)
    }

    /**
     * For example, 3725000 ms is 3725 s, which shows "01:02:05", and 65000 ms shows "01:05". Hours
     * appear only when they are nonzero.
     */
    fun formatTime(ms: Long): String {
        val totalSec = (ms / 1000).toInt()
        val sec  = totalSec % 60
        val min  = totalSec / 60 % 60
        val hour = totalSec / 3600
        return if (hour > 0) {
            String.format("%02d:%02d:%02d", hour, min, sec)
        } else {
            String.format("%02d:%02d", min, sec)
        }
    }

    /**
     * Returns the seek bar percentage from 0 to 100, and throws if the seek bar was not found.
     */
    fun getProgress(): Int = progressBar!!.progress

    /**
     * Stores the video view's layout params and the display size. Both size values are null when
     * the activity has no window manager.
     */
    fun cacheDisplayMetrics() {
        savedLayoutParams = videoView?.layoutParams
        displayWidth      = fragment.requireActivity().windowManager?.defaultDisplay?.width
        displayHeight     = fragment.requireActivity().windowManager?.defaultDisplay?.height
    }

    /**
     * With immediate set, it hides even when controlsVisible is already false. Removing message 1
     * stops the progress loop as well.
     */
    fun hideControls(immediate: Boolean) {
        if (immediate || controlsVisible) {
            handler.removeMessages(1)
            setControlsVisible(false, false)
            // Assigned again because setControlsVisible may return early when the bottom box is
            // already hidden.
            controlsVisible = false
        }
    }

    /**
     * Holds the single auto-hide runnable posted by scheduleHideControls. setControlsVisible
     * clears it on every call.
     */
    val uiHandler = Handler(Looper.getMainLooper())

    fun setControlsVisible(show: Boolean, animate: Boolean) {
        // Cancels any pending auto-hide first, so an explicit show or hide is not undone by an old
        // timer.
        uiHandler.removeCallbacksAndMessages(null)
        // Returns before touching views when the fragment is detached, since requireView would
        // throw.
        if (!fragment.isAdded) return

        if (show) {
            if (locked) return
            // If the bottom box is already visible, it returns without calling visibilityListener.
            if (fragment.requireView().findViewById<View>(R.id.app_video_bottom_box).visibility == View.VISIBLE) return
            if (!animate) controls?.onControlsShown()
            ViewAnimationHelper.animateVisibility(500,fragment.requireView().findViewById<View>(R.id.app_video_bottom_box),View.VISIBLE,false,"fade in")
            ViewAnimationHelper.animateVisibility(500,fragment.requireView().findViewById<View>(R.id.app_bar),View.VISIBLE,false,"fade in")
            ViewAnimationHelper.animateVisibility(500,fragment.requireView().findViewById<View>(R.id.layout_sideOptions),
                View.VISIBLE,false,"fade in")
            controlsVisible = true
        } else {
            // Mirrors the show path: an already-hidden bottom box means no animation and no
            // listener call.
            if (fragment.requireView().findViewById<View>(R.id.app_video_bottom_box).visibility != View.VISIBLE) return
            ViewAnimationHelper.animateVisibility(500,fragment.requireView().findViewById<View>(R.id.app_video_bottom_box),View.GONE,true,"fade out")
            ViewAnimationHelper.animateVisibility(500,fragment.requireView().findViewById<View>(R.id.app_bar),
                View.GONE,true,"fade out")
            ViewAnimationHelper.animateVisibility(500,fragment.requireView().findViewById<View>(R.id.layout_sideOptions),
                View.GONE,true,"fade out")
            controlsVisible = false
        }
        // Reports the new visibility after each real change.
        visibilityListener!!.onVisibilityChanged(controlsVisible)
    }

    /**
     * Starts the progress loop and arms up to two hide timers. If the controls were hidden,
     * scheduleHideControls shows them and hides them after controlsTimeoutMs. A nonzero delayMs
     * also queues message 2.
     */
    fun showControlsFor(delayMs: Int) {
        if (!controlsVisible) scheduleHideControls(false)
        controlsVisible = true
        handler.sendEmptyMessage(1)
        handler.removeMessages(2)
        // A delay of 0 queues no message 2, leaving only the uiHandler timer.
        if (delayMs != 0) {
            val target = handler.obtainMessage(2)
            handler.sendMessageDelayed(target, delayMs.toLong())
        }
    }

    /**
     * Shows the controls and then posts one runnable that hides them after controlsTimeoutMs.
     * Clearing uiHandler first keeps only the latest timer.
     */
    fun scheduleHideControls(immediate: Boolean) {
        setControlsVisible(true, immediate)
        uiHandler.removeCallbacksAndMessages(null)
        uiHandler.postDelayed({
            val wasControlsVisible = controlsVisible
            hideControls(true)
            // After the auto-hide, onControlsShown fires only if the controls had been visible and
            // immediate was false.
            if (wasControlsVisible && !immediate) {
                controls?.onControlsShown()
            }
        }, controlsTimeoutMs.toLong())
    }

    // ── Handler messages ──────────────────────────────────────────────────────
    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Code 2 is the delayed hide queued by showControlsFor.
                2 -> hideControls(false)
                // Code 1 refreshes the progress and labels. For example, position 30000 of 120000
                // gives 25, and the seek bar shows 26.
                1 -> {
                    if (!seeking) {
                        val position = videoView!!.currentPosition.toLong()
                        val total    = videoView!!.duration.toLong()
                        progressBar?.apply {
                            // When the length is not yet known (0 or less), the bar is not
                            // updated, which avoids dividing by zero.
                            if (total > 0) {
                                val progress = 100L * position / total
                                this.progress = (progress + 1).toInt()
                            }
                            val secondary = videoView!!.bufferPercentage
                            secondaryProgress = secondary * 10 + 1
                        }
                        // Refreshed on every tick, so seekListener always scales by the latest
                        // length.
                        duration = total

                        val currentTimeV = fragment.requireView().findViewById<View>(R.id.app_video_currentTime)
                        val currentText  = formatTime(position)
                        if (currentTimeV is TextView) currentTimeV.text = currentText

                        val endTimeV  = fragment.requireView().findViewById<View>(R.id.app_video_endTime)
                        val durationText = formatTime(total)
                        if (endTimeV is TextView) endTimeV.text = durationText
                    }

                    // The loop keeps going only while no drag is active and the controls show.
                    // hideControls and the drag start remove it.
                    if (!seeking && controlsVisible)
                        sendMessageDelayed(obtainMessage(1), 1000)
                }
                // Code 3 runs a gesture seek that is still pending and then clears it to -1, so it
                // runs only once.
                3 -> if (newPosition >= 0) {
                    videoView!!.seekTo(newPosition.toInt())
                    newPosition = -1L
                }
                // Code 4 hides the volume, brightness and fast-forward overlays together.
                4 -> {
                    fragment.requireView().findViewById<View>(R.id.app_video_volume_box).visibility = View.GONE
                    fragment.requireView().findViewById<View>(R.id.app_video_brightness_box).visibility = View.GONE
                    fragment.requireView().findViewById<View>(R.id.app_video_fastForward_box).visibility = View.GONE
                }
                // Code 5 plays videoPath again through playPath, which does nothing unless loaded
                // is true.
                5 -> playPath(videoPath)
            }
        }
    }

    /**
     * The host's callbacks. This class calls onCompleted from setState and onControlsShown from
     * the show and hide paths.
     */
    interface PlaybackListener {
        fun onLockToggled()
        fun onStateChanged(state: Int)
        fun onCompleted()
        fun onBack()
        fun onPlay()
        fun onControlsShown()

        // Called by PlayerControlClickListener for its buttons.
        fun onJumpBack()
        fun onJumpNext()
        fun onNext()
        fun onPrevious()
        /**
         * The orientation was switched; position is the playback position in ms at that moment.
         */
        fun onFullscreenChanged(position: Int)
    }


    /**
     * setControlsVisible calls this after each show or hide that actually changes the views.
     */
    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    /**
     * The default listener, so visibility changes need no host code.
     */
    class NoOpVisibilityListener : VisibilityListener {
        override fun onVisibilityChanged(visible: Boolean) {}
    }

    /**
     * The default body of onEvent lets implementations ignore events.
     */
    interface ProgressListener {
        fun onProgress(position: Int, total: Int)

        /**
         * PlayerErrorListener passes the MediaPlayer error here (what, extra).
         */
        fun onEvent(what: Int, extra: Int) {}
    }

    /**
     * The default progress listener, which ignores every callback.
     */
    class NoOpProgressListener : ProgressListener {
        override fun onProgress(position: Int, total: Int) {}
    }

    /**
     * The default body of onEvent lets implementations handle size changes only.
     */
    interface SizeListener {
        fun onSize(width: Int, height: Int)

        /**
         * PlayerInfoListener passes every MediaPlayer info event here (what, extra).
         */
        fun onEvent(what: Int, extra: Int) {}
    }

    /**
     * The default size listener, which ignores every callback.
     */
    class NoOpSizeListener : SizeListener {
        override fun onSize(width: Int, height: Int) {}
    }

}
