/*
 * Plays a post's video from the download preview when its slide is tapped, but only while the
 * device has a network connection. It reads the connectivity state the same way as
 * PostDownloadFragment.checkInternetConnection, then either opens VideoActivity with the video's
 * URL and local path or shows a short toast asking the user to connect.
 */
package app.ui.ownstories

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Build
import android.util.Log
import android.widget.Toast

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.VideoActivity

import media.viewer.listeners.VideoClickListener

/**
 * Bound to one post content entry, so every tap on its slide plays that entry regardless of the
 * path and index the slider passes in.
 */
internal class VideoOpener(private val fragment: PostDownloadFragment, private val postContent: PostContentModel): VideoClickListener {
         override fun onVideoClick(videoPath: String, index:Int) {

             val context = fragment.requireContext()
             val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

             // Online means a cellular, Wi-Fi or Ethernet transport on the active network from API
             // 23 on, or a connected NetworkInfo on older versions; a missing network or missing
             // capabilities counts as offline.
             val isOnline = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                 val network =
                     cm.activeNetwork
                 if (network == null) {
                     false
                 } else {
                     val activeNetwork = cm.getNetworkCapabilities(network)
                     if (activeNetwork == null) {
                         false
                     } else {
                         when {
                             activeNetwork.hasTransport(TRANSPORT_CELLULAR) -> {
                                 Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                                 true
                             }
                             activeNetwork.hasTransport(TRANSPORT_WIFI) -> {
                                 Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                                 true
                             }
                             activeNetwork.hasTransport(TRANSPORT_ETHERNET) -> {
                                 Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                                 true
                             }
                             else -> false
                         }
                     }
                 }
             } else {

                 @Suppress("DEPRECATION") val networkInfo =
                     cm.activeNetworkInfo
                 if (networkInfo == null) {
                     false
                 } else {
                     @Suppress("DEPRECATION")
                     networkInfo.isConnected
                 }
             }


             if (isOnline) {


                 // The player receives single-element path and URL lists, so only this one video
                 // is queued, and "online" marks it for streaming from the URL.
                 val videoIntent = Intent(fragment.activity, VideoActivity::class.java)
                 videoIntent.putExtra("selected",postContent.videoUrl.toString())
                 videoIntent.putExtra("paths", arrayListOf(postContent.filePath.toString()))
                 videoIntent.putExtra("urls", arrayListOf(postContent.videoUrl.toString()))
                 videoIntent.putExtra("online",true)
                 // If the fragment has been detached from its activity, no activity is started.
                 fragment.activity?.startActivity(
                     videoIntent
                 )
             } else {
                 Toast.makeText(fragment.requireContext(), fragment.resources.getString(R.string.connectInternet), Toast.LENGTH_SHORT).show()
             }
        }
    }
