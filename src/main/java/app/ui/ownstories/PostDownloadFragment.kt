/*
 * Shows a full-screen slide-up dialog that previews either one post's media or a story's items in
 * an image slider, then starts their download. Setup flows from the host: it sets isSinglePost or
 * isStoryMode, isOwnContent, the matching model and optionally the calling fragment before
 * showing; onViewCreated builds the slides, and onResume reloads the free-download count from
 * default shared preferences. startDownload checks the storage permission first, then the free
 * quota (sending the user to the add-downloads dialog when it is used up), and only then hands the
 * items to the shared MainViewModel, notifies the calling fragment and dismisses itself.
 */
package app.ui.ownstories

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.bumptech.glide.Glide
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.models.SlideModel

import de.hdodenhof.circleimageview.CircleImageView

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity

import app.ads.CommonFunctions.PermissionDialogListener
import app.data.listeners.ConfirmListener
import app.ui.dialog.AddDownloadsDialog
import app.ui.dialog.PermissionDialog
import app.ui.sheets.HowToDownloadSheet
import app.ui.listeners.PostsFragment
import app.ui.listeners.StoryFragment
import app.viewmodel.MainViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PostDownloadFragment () : DialogFragment() {

    private lateinit var myView: View
    /**
     * Calling fragment that is told about consumed downloads and reset after a download; it is
     * optional, so every use is guarded by an isInitialized check.
     */
    lateinit var fragmentIns: Fragment

    /**
     * Exposed as a plain field for Java callers; it mirrors the "freevideoscount" preference and
     * is refreshed on each resume.
     */
    @JvmField
    var freeDownloadsCount = 0
    /**
     * Count shown to the user; it is derived in updateRemainingText and not used to block
     * downloads.
     */
    private var remainingDownloads = 0
    // Set when the user has a purchase or subscription; downloads are then not limited
    private var isPremiumLocked = false
    /**
     * Mode flags are read in onViewCreated, so they must be set before the view is created; when
     * neither is true the slider stays empty.
     */
    var isSinglePost = false
    var isStoryMode = false
    /**
     * Switches how the quota is counted: own content uses the raw free count, others' stories
     * subtract one per story item.
     */
    var isOwnContent = false

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Koin view model scoped to the host activity, so its state is shared with the other fragments
     * of that activity.
     */
    val downloadViewModel: MainViewModel by sharedViewModel()

    lateinit var localStoryModel: LocalStoryModel
    lateinit var postModel: LocalPostModel



    /**
     * Fills the top bar for the story item at position; it needs the view to exist and
     * localStoryModel to hold at least one owner, since first() throws on an empty list.
     */
    fun bindStoryHeader(position: Int) {
        requireView().findViewById<TextView>(R.id.txt_name_top).text =
            localStoryModel.superStoryItemList[position].storyTitle
        val surl = localStoryModel.superStoryItemList[position].storyThumbnailUrl.toString()
        Glide.with(requireContext()).asDrawable().load(surl).into(requireView().findViewById<ImageView>(R.id.img_profile_top))
        // Profile and avatar become clickable only when the item's title matches the first owner's
        // username.
        if (localStoryModel.superStoryItemList[position].storyTitle == localStoryModel.owners.first().username) {
            requireView().findViewById<TextView>(R.id.txt_name_top).setOnClickListener(ProfileClickListener(this))
            requireView().findViewById<CircleImageView>(R.id.img_profile_top).setOnClickListener(OwnersClickListener(this))
        }
    }

    fun setFragment(fragment: Fragment) {
        fragmentIns = fragment
    }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            myView = inflater.inflate(R.layout.fragment_post_download, container, false)
            return myView
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Applied in onCreate so the style is in place before onCreateDialog builds the
            // window.
            setStyle(STYLE_NORMAL, R.style.DialogFragmentStyle)
        }

        override fun onResume() {
            super.onResume()
            loadFreeDownloadCount()
        }


        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val scaleType = ScaleTypes.CENTER_INSIDE

            val sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext())
            // Reads true only when both stored ids are empty; as soon as either id holds a value,
            // the branch below hides the non-premium layout, shows the premium button and lifts
            // the download limit in startDownload.
            val isPremium:Boolean = sharedPref.getString("purchaseId", "") == ""
                    && sharedPref.getString("subscriptionId", "") == "";
            if(isPremium == false)
            {
                requireView().findViewById<ConstraintLayout>(R.id.layout_nonpremium).visibility = View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.btn_download_premium).visibility = View.VISIBLE
                isPremiumLocked = true
            }

            requireView().findViewById<TextView>(R.id.btn_addDownloads).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            requireView().findViewById<TextView>(R.id.btn_addDownloads).setOnClickListener(AddDownloadsClickListener(this))

            requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener(CollapseClickListener(this))

            requireView().findViewById<TextView>(R.id.btn_download).setOnClickListener(SecondaryActionClickListener(this))

            requireView().findViewById<ConstraintLayout>(R.id.btn_download_premium).setOnClickListener(PrimaryActionClickListener(this))

            // A single post gets one slide per content entry, each opening its video through
            // VideoOpener, and the top bar is hidden because there is no story header.
            if (isSinglePost) {
                val slideList = ArrayList<SlideModel>()
                for (sl in postModel.postsList) {
                    slideList.add(SlideModel(sl.displayUrl, scaleType, sl.isVideo, postModel.isDownloaded, VideoOpener(this,sl)))
                }
                requireView().findViewById<com.denzcoskun.imageslider.ImageSlider>(R.id.imageSlider).setImageList(slideList)
                requireView().findViewById<ConstraintLayout>(R.id.topBar).visibility = View.INVISIBLE
            } else if (isStoryMode) {



                    val storyItems = localStoryModel.superStoryItemList
                    val slideList = ArrayList<SlideModel>()
                    for (s in storyItems) {
                        slideList.add(SlideModel(s.imageUrl, scaleType, s.isVideo, false, ProfileVideoPickListener(this,s)))
                    }

                    // The listener is set before the list so page changes can update the header;
                    // the header starts on the first item.
                    requireView().findViewById<com.denzcoskun.imageslider.ImageSlider>(R.id.imageSlider).setItemChangeListener(TabPositionListener(this))
                    requireView().findViewById<com.denzcoskun.imageslider.ImageSlider>(R.id.imageSlider).setImageList(slideList)
                    requireView().findViewById<ConstraintLayout>(R.id.topBar).visibility = View.VISIBLE
                    bindStoryHeader(defaultIndex)

                }
            }

    fun checkInternetConnection() {
        // Returns early when the add-downloads dialog is already open, so a second one is never
        // stacked on top.
        if (AddDownloadsDialog.isOpen) {
            return
        }

        // Counts the device as online when the active network has cellular, Wi-Fi or Ethernet
        // transport on API 23 and above, or reports itself connected on older versions.
        fun isOnline(): Boolean {
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network =
                    cm.activeNetwork ?: return false
                val activeNetwork = cm.getNetworkCapabilities(network) ?: return false

                return when {
                    activeNetwork.hasTransport(TRANSPORT_CELLULAR) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                        return true
                    }
                    activeNetwork.hasTransport(TRANSPORT_WIFI) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                        return true
                    }
                    activeNetwork.hasTransport(TRANSPORT_ETHERNET) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                        return true
                    }
                    else -> false
                }
            } else {

                @Suppress("DEPRECATION") val networkInfo =
                    cm.activeNetworkInfo ?: return false
                @Suppress("DEPRECATION")
                return networkInfo.isConnected
            }
        }

        if (isOnline()) {
            val fragmentActivity = activity
            // Skipped when the fragment is detached; the cast needs the host to be MainActivity
            // and throws otherwise.
            if (fragmentActivity != null) {
                val adddownloads = AddDownloadsDialog(
                    fragmentActivity as MainActivity,
                    downloadViewModel
                )
                adddownloads.withDismissListener(DismissListener(this))
                adddownloads.show()
            }
        } else {
            Toast.makeText(requireContext(), resources.getString(R.string.connectInternet), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Checks run in a fixed order: storage permission, then free quota, then the actual download,
     * so a download is never started before permission and quota pass.
     */
    fun startDownload() {
        val fragment_context = requireContext()
        // Writing to external storage needs a runtime permission only on API 23 to 28
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.P
            && fragment_context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {

            val fragment_context = requireContext()
            val confirmListener = object : ConfirmListener {
                override fun onConfirm() {
                    // Granting the permission re-enters startDownload, so the quota check then
                    // runs normally.
                    startDownload()
                }

                override fun onCancel() {
                    Toast.makeText(requireContext(), resources.getString(R.string.allowPermission_toast), Toast.LENGTH_SHORT).show()
                }
            }

            // No permission dialog while the how-to sheet is showing; the tap simply does nothing.
            if(HowToDownloadSheet.isShowing)
            {
                return
            }
            PermissionDialog(fragment_context, PermissionDialogListener(fragment_context,confirmListener)).show()

            return
        } else if (this.freeDownloadsCount < 1 && !isPremiumLocked) {
            checkInternetConnection()

            return
        } else {

            if (this::fragmentIns.isInitialized) {
                // The calling fragment gets 1 for own content and -1 otherwise and leaves
                // selection mode before the download starts.
                when (fragmentIns) {
                    is StoryFragment -> {
                        (fragmentIns as StoryFragment).consumeFreeVideos(if (isOwnContent) 1 else -1)
                        (fragmentIns as StoryFragment).setSelectionMode(false)
                    }
                    is OwnStoriesFragment -> {
                        (fragmentIns as OwnStoriesFragment).updateFreeCount(if (isOwnContent) 1 else -1)
                        (fragmentIns as OwnStoriesFragment).setSelectionMode(false)
                    }
                }
            }

            // Clears the shared selection so other observers do not keep showing the items being
            // downloaded.
            downloadViewModel.storyItems.value = null
            downloadViewModel.currentItem.value = null


            if (isSinglePost) {
                downloadViewModel.downloadBatch(
                    null,
                    listOf(postModel),
                    requireActivity(),
                    false,
                    "post"
                )
                // Only the single-post path lowers the stored count here, synchronously via
                // commit; a count of 6 becomes 5, and the change listener registered in
                // loadFreeDownloadCount fires.
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                    .putInt("freevideoscount", freeDownloadsCount - 1).commit()
                if (::fragmentIns.isInitialized && fragmentIns is PostsFragment) {
                    if (isOwnContent) (fragmentIns as PostsFragment).loadFreeVideosCount()
                }


            } else if (isStoryMode) {
                downloadViewModel.downloadBatch(
                    null,
                    listOf(localStoryModel),
                    requireActivity(),
                    false,
                    if (::fragmentIns.isInitialized && fragmentIns is OwnStoriesFragment) "own story" else "story"
                )
            }
            // After queuing, each known host type is reset or informed, and then the dialog
            // closes.
            if (::fragmentIns.isInitialized) when (fragmentIns) {
                is PostsFragment -> {
                    val fragment = (fragmentIns as PostsFragment)
                    fragment.presenter?.onReset()

                }
                is StoryFragment -> {
                    val fragment = fragmentIns as StoryFragment
                    fragment.loadingCallback?.onReset()
                }
                is OwnStoriesFragment -> {
                    Toast.makeText(requireContext(),resources.getString(R.string.startingDownload), Toast.LENGTH_SHORT).show()
                }
            }
            dismiss()
        }
    }

    fun loadFreeDownloadCount() {
        // Falls back to 6 when nothing has been stored yet, so a new install starts with six free
        // downloads.
        freeDownloadsCount = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("freevideoscount", 6)
        updateRemainingText()
        // A new listener object is passed on every call, and each resume calls this method.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(
            PreferenceChangeListener(
                this
            )
        )
    }

    /**
     * Needs the view to exist; outside single-post mode it also needs localStoryModel to be set.
     */
    fun updateRemainingText() {
        if (isSinglePost) {
            this.remainingDownloads = this.freeDownloadsCount
        } else {
            // Other people's stories use one free download per story item
            if (isOwnContent) this.remainingDownloads = freeDownloadsCount
            else this.remainingDownloads =
                this.freeDownloadsCount - localStoryModel.superStoryItemList.size
        }
        requireView().findViewById<TextView>(R.id.txt_remainingdownload)
            .setText(this.remainingDownloads.toString())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Local Dialog subclass carrying the dialog style; it adds no behavior of its own.
        class Slide(context: Context) : Dialog(context, R.style.DialogFragmentStyle) {
        }

        val fullScreenDialog = Slide(requireContext())
        // Slide animation for showing and hiding; the window can be null, so nothing is applied in
        // that case.
        fullScreenDialog.window?.attributes?.windowAnimations = R.style.SlideStyle
        return fullScreenDialog
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

}
