/*
 * Handles a retry tap on one story item. It checks for an active network with the same rules as
 * the own-stories startup, and when online it opens the fragment's download sheet for that single
 * item. The sheet gets a story model with one owner, built from the adapter's story info, and one
 * story item, built from the tapped item with an empty first argument. When offline it only shows
 * the connect-to-internet toast.
 */
package app.ui.ownstories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem
import renlalio.instagramdownloader.insta.video.downloader.R

class StoryRetryListener(
        private val fragment: OwnStoriesFragment,
        private val adapter: OwnStoriesFragment.PostAdapter,
        private val item: Item
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            // Every branch below assigns this before it is read, so it needs no starting value.
            var networkConnection: Boolean
            val connectivityManager: ConnectivityManager =
                    fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;
                    // On API 23 and up, online means the active network reports a cellular, Wi-Fi
                    // or Ethernet transport; null capabilities or any other transport count as
                    // offline. Older devices use isConnected on the active NetworkInfo, and no
                    // active network means offline.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val network = connectivityManager.activeNetwork
                        val capabilities = connectivityManager.getNetworkCapabilities(network)
                        networkConnection = when {
                            capabilities == null -> false
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                                true
                            }
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                                Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                                true
                            }
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                                Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                                true
                            }
                            else -> {
                                false
                            }
                        }
                    } else {
                        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                            networkConnection = true
                        }
                        else{
                            networkConnection=false
                        }
                    }

                    if(networkConnection){
                        // The owner list and the item list each hold exactly one entry, both built
                        // from the same adapter.storyMainInfo, so the owner and the item describe
                        // the same story.
                        fragment.openDownloadSheet(
                            LocalStoryModel(
                                owners = listOf(FrequentUser.fromStoryEdge(adapter.storyMainInfo)),
                                superStoryItemList = arrayListOf(
                                    SuperStoryItem.createFromEdge(
                                        "", item, adapter.storyMainInfo
                                    )
                                )
                            ), fragment, true
                        )
                    }else{
                        // No retry is queued; the user has to tap again once a connection exists.
                        Toast.makeText(
                                fragment.requireContext(),
                                fragment.resources.getString(R.string.connectInternet),
                                Toast.LENGTH_SHORT
                        ).show()
                    }


        }
    }
